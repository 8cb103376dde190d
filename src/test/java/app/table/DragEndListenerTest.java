/*
 * Checks that DragController remembers the node of the latest drag, and that the listener it
 * passes to the DragSource clears that node at drag end only while it is still the node that drag
 * started with. A DragSource subclass records each listener instead of starting a platform drag,
 * and a recognizer that registers nothing supplies the gesture.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.FlavorMap;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class DragEndListenerTest {
    @Test
    void aDragsEndClearsTheDraggedNodeOnlyWhileItIsStillThatDragsNode() {
        // Creating a DragSource throws HeadlessException without a display, so the test is skipped
        // there.
        Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
        List<DragSourceListener> started = new ArrayList<>();
        DragSource source = new DragSource() {
            // Keeps the listener of each startDrag call in order, so the test can end each drag by
            // hand.
            public void startDrag(DragGestureEvent trigger, Cursor cursor, Image image, Point offset,
                    Transferable data, DragSourceListener listener, FlavorMap flavors) {
                started.add(listener);
            }
        };
        JPanel panel = new JPanel();
        DragGestureRecognizer recognizer = new DragGestureRecognizer(source, panel) {
            // Empty, so the recognizer attaches no listeners to the panel.
            protected void registerListeners() {
            }

            protected void unregisterListeners() {
            }
        };
        // The gesture carries one mouse drag event at (5, 5) on the panel.
        DragGestureEvent gesture = new DragGestureEvent(recognizer, DnDConstants.ACTION_MOVE, new Point(),
                List.of(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, 5, 0, false)));
        DragController controller = new DragController();
        NodeView first = new PolyLineEdgeRealizer();
        NodeView second = new PolyLineEdgeRealizer();
        controller.startDrag(gesture, first, new StringSelection("first"));
        controller.startDrag(gesture, second, new StringSelection("second"));
        // The first drag ends after the second has begun; the dragged node is then second, which
        // must be kept.
        started.get(0).dragDropEnd(null);
        assertSame(second, controller.getDragged());
        // The second drag's own end clears it.
        started.get(1).dragDropEnd(null);
        assertNull(controller.getDragged());
    }
}
