package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;

/**
 * Starts drags of node views and knows which one is being dragged.
 */
public class DragController {
    private NodeView dragged;

    NodeView getDragged() {
        return dragged;
    }

    void setDragged(NodeView node) {
        dragged = node;
    }

    /** Starts dragging node's data; node is the dragged one until that drag ends. */
    public void startDrag(DragGestureEvent trigger, NodeView node, Transferable data) {
        setDragged(node);
        trigger.startDrag(null, data, new DragEndListener(this, node));
    }
}
