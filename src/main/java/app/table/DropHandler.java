/*
 * Attaches itself as the drop-target listener of a component and lets drags over only while they
 * carry the given flavor. On a drop it passes the extracted value to the consumer. Throughout,
 * null means there is nothing usable to take.
 */
package app.table;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.function.Consumer;

/**
 * Makes a component accept drags and drops that carry data of one flavor, and hands each dropped
 * value to a consumer.
 */
public class DropHandler extends DropTargetAdapter {
    private final DragDropExtractor extractor;
    private final Consumer consumer;

    public DropHandler(Component component, final DataFlavor flavor, Consumer consumer) {
        this.consumer = consumer;
        extractor = new TransferableExtractor() {
            protected Object convert(Transferable transferable) {
                try {
                    // A missing transferable, an unsupported flavor, or any exception while
                    // reading all give null, which dragOver treats as a rejection and drop treats
                    // as a failure.
                    return transferable != null && transferable.isDataFlavorSupported(flavor)
                            ? transferable.getTransferData(flavor) : null;
                } catch (Exception e) {
                    return null;
                }
            }
        };
        // Constructing the DropTarget with the component registers this handler for that
        // component's drag and drop events.
        new DropTarget(component, this);
    }

    public void dragOver(DropTargetDragEvent e) {
        if (extractor.extractDrag(e) != null) {
            e.acceptDrag(e.getDropAction());
        } else {
            e.rejectDrag();
        }
    }

    public void drop(DropTargetDropEvent e) {
        // The drop is accepted before its data is read, as the AWT drag-and-drop protocol
        // requires.
        e.acceptDrop(e.getDropAction());
        final Object value = extractor.extractDrop(e);
        if (value != null) {
            consumer.accept(value);
        }
        // Reports success to the drag source only when a value reached the consumer.
        e.dropComplete(value != null);
    }
}
