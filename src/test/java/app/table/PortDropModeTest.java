/*
 * Drags a node onto the middle of a horizontal edge with PortDropMode and checks the preview and
 * the split. While dragging, the edge under the node is painted blue; on release the edge ends at
 * the dropped node and a new edge runs from it to the old target.
 */
package app.table;

import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Drives PortDropMode through a View; world = view pixels here. */
class PortDropModeTest {
    final Graph graph = new Graph();
    final View view = new View(graph);

    Node node(double x, double y) {
        Config box = new Config();
        // Makes a 20x20 box centred at (x, y).
        box.setLocation(x - 10, y - 10);
        box.setSize(20, 20);
        return graph.add(box);
    }

    void mouse(int id, int x, int y, int modifiers, int button) throws Exception {
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, id, 0, modifiers, x, y, 1, false, button)));
    }

    /** The colour the view paints at (40, 50). */
    Color colourOnEdge() {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        view.paintComponent(g);
        g.dispose();
        // (40,50) lies on the edge between the nodes centred at (0,50) and (200,50).
        return new Color(image.getRGB(40, 50));
    }

    @Test
    void droppingANodeOnAnEdgeSplitsItThereAfterPreviewingIt() throws Exception {
        Node b = node(200, 50);
        Edge e = graph.createEdge(node(0, 50), b, new PolyLineEdgeRealizer());
        Node port = node(100, 150);
        view.setEditMode(new PortDropMode());

        mouse(MOUSE_PRESSED, 100, 150, BUTTON1_DOWN_MASK, BUTTON1);
        // The drag offset (0,-100) moves the node's centre from (100,150) to (100,50).
        mouse(MOUSE_DRAGGED, 100, 50, BUTTON1_DOWN_MASK, NOBUTTON);
        // A 20-high box centred at y=50 has its top at 40.
        assertEquals(40, graph.getConfig(port).getY());
        assertEquals(Color.BLUE, colourOnEdge());
        mouse(MOUSE_RELEASED, 100, 50, 0, BUTTON1);

        // After the release the edge there is painted black again.
        assertEquals(Color.BLACK, colourOnEdge());
        assertSame(port, e.getTarget());
        // The new edge is the second in the graph's edge list.
        Edge added = (Edge) graph.edges.get(1);
        assertSame(port, added.getSource());
        assertSame(b, added.getTarget());
    }
}
