package app.swing.cell;

/**
 * An item that a WeakEventSource may hold weakly. Only its identity counts.
 */
public interface CachedItem {
}
