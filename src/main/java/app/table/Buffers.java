package app.table;

/**
 * Per-thread scratch buffers, so that path walks allocate no coordinate arrays.
 */
public final class Buffers {
    /** The current thread's buffers. */
    public static final ThreadLocal threadState = new ThreadLocal() {
        protected Object initialValue() {
            return new Buffers();
        }
    };

    /** Room for the six coordinates a PathIterator segment can take. */
    public final float[] floats = new float[6];

    /** Returns this thread's buffers. */
    public static Buffers get() {
        return (Buffers) threadState.get();
    }
}
