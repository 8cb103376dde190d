package app.table;

/**
 * How a view inserts, moves and removes the items of its bend list.
 */
public interface InsertPolicy {
    int getDepth(NodeView node);

    PortView insertAt(NodeView node, NodeList list, double x, double y, PortView target, int dir);

    void moveItem(NodeView node, NodeList list, PortView item, PortView target, int dir);

    PortView insertAtPoint(NodeView node, NodeList list, double x, double y);

    void onDrop(NodeView node, NodeList list, PortView item, double x, double y);

    PortView removeItem(NodeView node, NodeList list, PortView item);
}
