package app.swing.cell;

/**
 * Called by WeakEventSource.forEachItem for each live item.
 */
public interface ItemVisitor {
    void visit(CachedItem item);
}
