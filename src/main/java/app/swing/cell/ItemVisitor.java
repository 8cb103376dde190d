package app.swing.cell;

/**
 * Called by WeakEventSource.forEachItem for each live item.
 */
interface ItemVisitor {
    void visit(CachedItem item);
}
