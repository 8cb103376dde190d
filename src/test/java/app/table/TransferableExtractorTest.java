/*
 * Tests DropHandler on a panel. A drag carrying a string is accepted, a drag whose context has no
 * pending drag is rejected, and a drop passes its string to the callback. The answers list records
 * how each drag was judged, in order.
 */
package app.table;

import static java.awt.dnd.DnDConstants.ACTION_COPY;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class TransferableExtractorTest {
    final List<String> answers = new ArrayList<>();

    /** A drag carrying data, or, for null, asking the context, which has no drag pending. */
    DropTargetDragEvent drag(DropTargetContext context, Transferable data) {
        // The overrides record each answer instead of passing it on to the drag in progress.
        return new DropTargetDragEvent(context, new Point(), ACTION_COPY, ACTION_COPY) {
            public Transferable getTransferable() {
                return data != null ? data : super.getTransferable();
            }

            public void acceptDrag(int action) {
                answers.add("accept");
            }

            public void rejectDrag() {
                answers.add("reject");
            }
        };
    }

    @Test
    void dragsAreJudgedAndDropsHandedOnByWhatTheyCarry() {
        // AWT drop targets cannot be used without a display, so the test is skipped in a headless
        // environment.
        Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
        JPanel panel = new JPanel();
        List dropped = new ArrayList();
        // The handler itself is not kept; the test reaches it through the drop target it puts on
        // the panel.
        new DropHandler(panel, DataFlavor.stringFlavor, dropped::add);
        DropTarget target = panel.getDropTarget();
        DropTargetContext context = target.getDropTargetContext();
        target.dragOver(drag(context, new StringSelection("node")));
        // Passing null makes getTransferable ask the context, which has no pending drag, so the
        // drag must be rejected.
        target.dragOver(drag(context, null));
        assertEquals(List.of("accept", "reject"), answers);

        target.drop(new DropTargetDropEvent(context, new Point(), ACTION_COPY, ACTION_COPY) {
            public Transferable getTransferable() {
                return new StringSelection("node");
            }
        });
        // The callback receives exactly one value, the dropped string.
        assertEquals(List.of("node"), dropped);
    }
}
