package app.swing.cell;

/**
 * Hears of items added to or removed from a WeakEventSource.
 */
public interface CacheListener {
    void itemAdded(CacheEvent e);

    void itemRemoved(CacheEvent e);
}
