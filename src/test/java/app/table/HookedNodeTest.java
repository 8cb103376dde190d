/*
 * Covers an edge built as a HookedNode and the graph's bounds. One test copies the edge into a
 * second graph and reconnects it; the other adds nodes after taking the bounds rectangle to show
 * it tracks the graph.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class HookedNodeTest {
    final ModelFixture f = new ModelFixture();

    @Test
    void copiesUnderAGraphCopyTheViewAndChangesRefreshIt() {
        Node a = f.node(0, 0, 20);
        Node b = f.node(100, 0, 20);
        PolyLineEdgeRealizer view = new PolyLineEdgeRealizer();
        HookedNode edge = new HookedNode(f.graph, a, null, b, null, 0, 0, view);
        view.appendBend(50, 30);
        assertSame(view, f.graph.getView(edge));
        assertSame(f.graph, edge.getGraph());

        ModelFixture other = new ModelFixture();
        // createFor gives the other graph a new view of the same class carrying the bend (50,30).
        Edge copy = edge.createFor(other.graph, other.node(0, 0, 20), other.node(100, 0, 20));
        NodeView copied = other.graph.getView(copy);
        assertNotSame(view, copied);
        assertEquals(PolyLineEdgeRealizer.class, copied.getClass());
        assertArrayEquals(new double[] {50, 30}, ModelFixture.bends(copied));

        // Building the path first clears its dirty state, so the later dirty flag can only come
        // from reconnect.
        view.getPath();
        edge.reconnect(b, a);
        assertTrue(view.isPathDirty());
        // After reconnect(b, a) the source is b, centred at x=100.
        assertEquals(100, view.getSourcePoint().getX());
    }

    @Test
    void graphBoundsAreReadLive() {
        Rectangle2D bounds = f.graph.getBounds();
        f.node(0, 0, 20);
        assertEquals(new Rectangle2D.Double(-10, -10, 20, 20), new Rectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
        f.node(100, 50, 20);
        // The boxes span -10..10 and 90..110 horizontally, so the width is 110 - (-10) = 120.
        assertEquals(120, bounds.getWidth());
        assertFalse(new Graph().getBounds().isEmpty());
    }
}
