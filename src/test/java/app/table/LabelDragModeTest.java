/*
 * Drives LabelDragMode with mouse events handled on the Swing event thread and checks that a
 * pressed label moves only along its edge, and that drags after the release leave it where it is.
 */
package app.table;

import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Drives LabelDragMode through a View; world = view pixels here. */
class LabelDragModeTest {
    final Graph graph = new Graph();
    final View view = new View(graph);

    void mouse(int id, int x, int y, int modifiers, int button) throws Exception {
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, id, 0, modifiers, x, y, 1, false, button)));
    }

    @Test
    void aPressedLabelFollowsTheDragAlongItsEdge() throws Exception {
        Config a = new Config();
        a.setSize(20, 20);
        Config b = new Config();
        b.setLocation(200, 0);
        b.setSize(20, 20);
        NodeView path = new PolyLineEdgeRealizer();
        graph.createEdge(graph.add(a), graph.add(b), path);
        // The node centres are (10,10) and (210,10), so ratio 0.5 puts the 20x10 label at x=110,
        // and the press at (112,12) lands on it.
        PortSegment label = new PortSegment(path, 20, 10, new LabelLayout(0.5, 0));
        view.setEditMode(new LabelDragMode());

        mouse(MOUSE_PRESSED, 112, 12, BUTTON1_DOWN_MASK, BUTTON1);
        mouse(MOUSE_DRAGGED, 152, 22, BUTTON1_DOWN_MASK, NOBUTTON);
        // The drag offset (40,10) moves the label along the horizontal edge to x=150 only; the
        // vertical part is dropped.
        assertEquals(0, new Point(150, 10).distance(label.getAnchor().getCenter()), 1e-9);
        mouse(MOUSE_RELEASED, 152, 22, 0, BUTTON1);
        mouse(MOUSE_DRAGGED, 60, 22, BUTTON1_DOWN_MASK, NOBUTTON);
        // x=150 on the edge from 10 to 210 gives (150-10)/200 = 0.7, unchanged by the drag after
        // the release.
        assertEquals(0.7, label.getParameter().getRatio(), 1e-9);
    }
}
