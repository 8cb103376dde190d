/*
 * Clears the controller's dragged node when a drag of this listener's node ends.
 */
package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndListener extends DragSourceAdapter {
    private final NodeView       node;
    private final DragController controller;

    DragEndListener( final DragController controller, final NodeView node ) {
        this.controller = controller;
        this.node = node;
    }

    public void dragDropEnd( final DragSourceDropEvent dsde ) {
        // Compares by identity, so if the controller now holds a different node, that node is left
        // unchanged.
        if( controller.getDragged() == this.node ) {
            controller.setDragged( null );
        }
    }
}
