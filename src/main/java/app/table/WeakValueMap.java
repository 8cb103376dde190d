package app.table;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * A WeakHashMap that also references its values only weakly. This class has a simple API that uses a Map-like
 * put/get pattern.
 */
final class WeakValueMap {
    private final WeakHashMap entries = new WeakHashMap();

    /**
     * The value is held only weakly, so get may return null once it is collected, even while the
     * key remains.
     */
    void put(final Object key, final Object value) {
        entries.put(key, new WeakReference(value));
    }

    Object get(final Object key) {
        final WeakReference ref = (WeakReference) entries.get(key);
        // Null both for missing keys and for collected values.
        return ref == null ? null : ref.get();
    }

    void clear() {
        entries.clear();
    }
}
