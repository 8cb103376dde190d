/*
 * Tests EdgeRouter, which paints a preview of splitting an edge at a point, finds the edge under a
 * point, and reroutes an edge through a port node by splitting it into two edges. Nodes a at
 * (0,0), b at (200,0) and port at (90,50), each 20 by 20, share one Graph, and edge() builds an
 * a-to-b edge with the given bends. The tests cover the preview overlay and its whole-pixel
 * bounds, hit finding that skips the end regions, how bends and labels split at the nearest
 * segment, trimming bends inside the port, inter-edge bookkeeping, and which views need rerouting.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import b.g.hierarchy.EdgeLayout;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class EdgeRouterTest {
    final Graph graph = new Graph();
    final EdgeRouter router = new EdgeRouter();
    final Node a = node(0, 0, 20, 20);
    final Node b = node(200, 0, 20, 20);
    /**
     * The port box spans 90 to 110 in x and 50 to 70 in y; its centre (100, 60) is the split end
     * in later asserts.
     */
    final Node port = node(90, 50, 20, 20);

    Node node(double x, double y, double w, double h) {
        Config c = new Config();
        c.setLocation(x, y);
        c.setSize(w, h);
        return graph.add(c);
    }

    Edge edge(NodeView view, double... bends) {
        for (int i = 0; i < bends.length; i += 2) {
            view.appendBend(bends[i], bends[i + 1]);
        }
        return graph.createEdge(a, b, view);
    }

    /**
     * TYPE_INT_ARGB starts fully transparent, so any non-zero pixel in the 3 by 3 block around (x,
     * y) means something was drawn there.
     */
    static boolean painted(BufferedImage image, int x, int y) {
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                if (image.getRGB(x + i, y + j) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    static void assertNear(Point expected, Point actual) {
        assertEquals(0, expected.distance(actual), 1e-9);
    }

    @Test
    void previewPaintsACopyAndCoversItInWholePixels() {
        WeakPaintable overlay = router.newOverlay();
        // An empty overlay reports (0, 0, -1, -1).
        assertEquals(new Rectangle(0, 0, -1, -1), overlay.getBounds());
        Edge e = edge(new OverlayCurve(), 100, 60);
        // (100, 60) is the edge's bend, so the preview is drawn for this edge.
        router.routeAt(new View(graph), 100, 60, overlay);

        BufferedImage image = new BufferedImage(240, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        overlay.paint(g);
        g.dispose();
        // (55, 35) lies on the first segment, from a's centre (10, 10) to the bend: 10 + 45 * 50 /
        // 90 = 35. (100, 10) lies on no segment.
        assertTrue(painted(image, 55, 35));
        assertFalse(painted(image, 100, 10));
        // The preview draws a copy: the graph keeps one edge and three nodes, and the edge stays
        // unselected.
        assertEquals(1, graph.edges.size());
        assertEquals(3, graph.nodes.size());
        assertFalse(graph.getView(e).isSelected());
        // The bounds run from a's left side 0 to b's right side 220, and from 0 down to the bend
        // at 60.
        assertEquals(new Rectangle(0, 0, 220, 60), overlay.getBounds());

        // (100, 5) is on no edge, so the overlay is emptied again.
        router.routeAt(new View(graph), 100, 5, overlay);
        assertEquals(new Rectangle(0, 0, -1, -1), overlay.getBounds());

        Graph small = new Graph();
        Config left = new Config();
        left.setLocation(1.2, 0);
        left.setSize(1, 1);
        Config right = new Config();
        right.setLocation(4.1, 0);
        right.setSize(1, 1);
        NodeView view = new OverlayCurve();
        small.createEdge(small.add(left), small.add(right), view);
        // The nodes span x from 1.2 to 5.1 and y from 0 to 1; the bounds round outward to whole
        // pixels, 1 to 6 in x.
        assertEquals(new Rectangle(1, 0, 5, 1), router.computeBounds(view, null));
    }

    @Test
    void findHitEdgeTakesEdgeBendPortAndLabelHitsOutsideTheEndRegions() {
        NodeView view = new OverlayCurve();
        Edge e = edge(view, 100, 60);
        View canvas = new View(graph);
        // A point on a segment and the bend itself both find the edge.
        assertSame(e, router.findHitEdge(canvas, new Point(55, 35)));
        assertSame(e, router.findHitEdge(canvas, new Point(100, 60)));
        // (18, 19) lies inside a, an end region, and (150, 10) is near no segment, so neither
        // finds an edge.
        assertNull(router.findHitEdge(canvas, new Point(18, 19)));
        assertNull(router.findHitEdge(canvas, new Point(150, 10)));

        // The label at ratio 0.25 along the path is hit at its centre.
        new PortSegment(view, 10, 10, new LabelLayout(0.25, 0));
        Point labelCentre = view.getSegment(0).getAnchor().getCenter();
        assertSame(e, router.findHitEdge(canvas, labelCentre));

        // The source key, outlined around the source node's centre (10, 10), replaces the node as end
        // region; a port hit lies near the key.
        EdgeKey.setSourceKey(new EdgeKey(new Rectangle2D.Double(10, 5, 10, 10)), view);
        assertTrue(canvas.getHitInfo(18, 19, -1, true).isPortHit());
        assertSame(e, router.findHitEdge(canvas, new Point(18, 19)));
        assertNull(router.findHitEdge(canvas, new Point(25, 19)));

        // With the view hidden, getHitInfo still reports a bend hit, but findHitEdge must return
        // null.
        view.setVisible(false);
        assertTrue(canvas.getHitInfo(100, 60, -1, true).isBendHit());
        assertNull(router.findHitEdge(canvas, new Point(100, 60)));
    }

    @Test
    void rerouteSplitsBendsAndLabelsAtTheNearestSegment() {
        NodeView view = new OverlayCurve();
        Edge e = edge(view, 50, 60, 150, 60);
        // Labels at ratios 0.1 and 0.9 sit on the first and last segments, and must keep their
        // centres on whichever edge holds that segment.
        new PortSegment(view, 4, 4, new LabelLayout(0.1, 0));
        new PortSegment(view, 4, 4, new LabelLayout(0.9, 0));
        Point near = view.getSegment(0).getAnchor().getCenter();
        Point far = view.getSegment(1).getAnchor().getCenter();

        // (100, 62) is nearest the middle segment, (50, 60) to (150, 60), so each half keeps one
        // bend and both meet at the port centre (100, 60).
        router.reroute(graph, e, new Point(100, 62), port);

        // The graph records one change carrying the bends from before the split, and its change
        // depth returns to 0.
        assertEquals(java.util.List.of(java.util.List.of(new Point(50, 60), new Point(150, 60))), graph.changeRecords);
        assertEquals(0, graph.changeDepth);
        Edge added = (Edge) graph.edges.get(1);
        NodeView second = graph.getView(added);
        assertSame(port, e.getTarget());
        assertSame(port, added.getSource());
        assertSame(b, added.getTarget());
        assertEquals(new Point(50, 60), view.getBend(0).getLocation());
        assertEquals(1, view.bendCount());
        assertEquals(new Point(150, 60), second.getBend(0).getLocation());
        assertEquals(1, second.bendCount());
        assertEquals(new Point(100, 60), view.getTargetPoint());
        assertEquals(new Point(100, 60), second.getSourcePoint());
        assertEquals(1, view.segmentCount());
        assertNear(near, view.getSegment(0).getAnchor().getCenter());
        assertEquals(1, second.segmentCount());
        assertNear(far, second.getSegment(0).getAnchor().getCenter());
    }

    @Test
    void otherViewsKeepThePointOrJoinAtThePortCentre() {
        NodeView view = new PolyLineEdgeRealizer();
        Edge e = edge(view, 50, 60);
        // (30, 45) is about 6 from the first segment, a's centre (10, 10) to the bend (50, 60), so
        // the split comes before the bend and the new edge takes it.
        router.reroute(graph, e, new Point(30, 45), port);
        NodeView second = graph.getView((Edge) graph.edges.get(1));
        assertEquals(0, view.bendCount());
        assertEquals(1, second.bendCount());
        assertEquals(new Point(100, 60), view.getTargetPoint());
        assertEquals(new Point(100, 60), second.getSourcePoint());

        NodeView inside = new PolyLineEdgeRealizer();
        graph.createEdge(a, b, inside);
        inside.appendBend(50, 60);
        // (105, 52) is inside the port box and nearest the segment after the bend, so the bend
        // stays on the first edge, which here ends at the point itself rather than at the port
        // centre.
        router.reroute(graph, inside.getEdge(), new Point(105, 52), port);
        NodeView last = graph.getView((Edge) graph.edges.get(3));
        assertEquals(1, inside.bendCount());
        assertEquals(0, last.bendCount());
        assertEquals(new Point(105, 52), inside.getTargetPoint());

        // A NaN coordinate matches no segment, giving -1.
        assertEquals(-1, router.findNearestSegment(view, new Point(Double.NaN, 0)));
        NodeView tie = new PolyLineEdgeRealizer();
        graph.createEdge(a, b, tie);
        tie.appendBend(110, 10);
        // The bend (110, 10) sits on the straight line, so (110, 20) is 10 from both segments; the
        // tie goes to the first, 0.
        assertEquals(0, router.findNearestSegment(tie, new Point(110, 20)));
    }

    @Test
    void rerouteEnabledTrimsBendsInsideThePort() {
        NodeView view = new OverlayCurve();
        Edge e = edge(view, 50, 60, 95, 55, 105, 55, 150, 60);
        router.setRerouteEnabled(true);
        // (100, 56) is nearest the segment from (95, 55) to (105, 55), which lies inside the port.
        // With rerouting on, those two bends are dropped as bends and become the ends of the two
        // halves.
        router.reroute(graph, e, new Point(100, 56), port);
        NodeView second = graph.getView((Edge) graph.edges.get(1));
        assertEquals(1, view.bendCount());
        assertEquals(new Point(95, 55), view.getTargetPoint());
        assertEquals(1, second.bendCount());
        assertEquals(new Point(150, 60), second.getBend(0).getLocation());
        assertEquals(new Point(105, 55), second.getSourcePoint());
    }

    @Test
    void interEdgesGetNewRealEndpointsAndTheTargetPortMoves() {
        Node realSource = node(0, 100, 10, 10);
        Node realTarget = node(200, 100, 10, 10);
        EdgeLayout layout = new EdgeLayout(graph);
        Edge e = edge(new OverlayCurve());
        // e gets real endpoints that differ from its graph ends, plus a target-port entry in its
        // data.
        layout.addInterEdge(e, realSource, realTarget);
        layout.getData(e).put("HierarchyManager.InterEdgeData.TARGET_PORT", "p");

        // After the split, e's real target is the port, the new edge's real ends are the port and
        // realTarget, and the target-port entry moves to the new edge.
        router.reroute(graph, e, new Point(100, 10), port);

        Edge added = (Edge) graph.edges.get(1);
        assertSame(port, layout.getRealTarget(e));
        assertSame(port, e.getTarget());
        assertSame(b, added.getTarget());
        assertSame(port, layout.getRealSource(added));
        assertSame(realTarget, layout.getRealTarget(added));
        assertEquals("p", layout.getData(added).get("HierarchyManager.InterEdgeData.TARGET_PORT"));
        assertNull(layout.getData(e).get("HierarchyManager.InterEdgeData.TARGET_PORT"));

        Edge real = graph.createEdge(a, b, new OverlayCurve());
        layout.addInterEdge(real, a, realTarget);
        // Here a is both the graph source and the real source, and the roles flip: the original
        // edge now starts at the port, and the new edge runs from a to the port centre (100, 60).
        router.reroute(graph, real, new Point(100, 10), port);
        Edge part = (Edge) graph.edges.get(3);
        assertSame(port, real.getSource());
        assertSame(a, part.getSource());
        assertSame(port, part.getTarget());
        assertEquals(new Point(100, 60), graph.getView(part).getTargetPoint());
    }

    @Test
    void needsRerouteForCurveShapesAndProxyStyles() {
        // A curve view and views whose registered style is a ProxyNode or ProxyHandle need
        // rerouting. A polyline, the style "plain" and a style registered with a plain string do
        // not.
        assertTrue(router.needsReroute(graph, edge(new OverlayCurve()), port));
        assertFalse(router.needsReroute(graph, edge(new PolyLineEdgeRealizer()), port));
        assertFalse(router.needsReroute(graph, edge(new StyledView("plain")), port));
        // The entry goes into the static style factory; a string value is expected not to count.
        StyledView.getStyleFactory().register("other", "not a b2");
        assertFalse(router.needsReroute(graph, edge(new StyledView("other")), port));
        StyledView.getStyleFactory().register("node", new ProxyNode());
        assertTrue(router.needsReroute(graph, edge(new StyledView("node")), port));
        StyledView.getStyleFactory().register("handle", new ProxyHandle());
        assertTrue(router.needsReroute(graph, edge(new StyledView("handle")), port));
    }
}
