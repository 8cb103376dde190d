package app.table;

/**
 * A general-purpose node realizer.
 */
public class GenericNode extends Config {
    public final NodeState state = new NodeState();

    /** The node's extent limits, taken from state.calculator at each call. */
    public ExtentProvider getExtentProvider() {
        return new ExtentSource(this);
    }
}
