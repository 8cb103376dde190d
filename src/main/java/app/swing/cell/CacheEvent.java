package app.swing.cell;

import java.util.EventObject;

/**
 * An item added to or removed from a WeakEventSource; the source is that of the WeakEventSource.
 */
@SuppressWarnings("serial")
public class CacheEvent extends EventObject {
    private final CachedItem item;

    CacheEvent(Object source, CachedItem item) {
        super(source);
        this.item = item;
    }

    public CachedItem getItem() {
        return item;
    }
}
