package app.table;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Reads the value that a drag or a drop carries.
 */
interface DragDropExtractor {
    Object extractDrag(DropTargetDragEvent event);

    Object extractDrop(DropTargetDropEvent event);
}
