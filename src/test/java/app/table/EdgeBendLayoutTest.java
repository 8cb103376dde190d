/*
 * Tests EdgeBendLayout, which moves a View's graph from its current geometry toward a LayoutModel.
 * start prepares the move, interpolate(t) for t from 0 to 1 places node boxes, bends, edge ends,
 * labels and edge keys at that share of the way, and dispose puts back view state it changed.
 * Nodes a, b and c are 20 by 20 at (0,0), (200,0) and (0,200), and the constructor gives each a
 * matching layout box; each test moves boxes or adds edge layouts before building the morph.
 * Further tests cover the player, the view's focus and zoom, labels with animation off, and an
 * edge without a layout.
 */
package app.table;

import app.geom.Anchor;
import app.geom.Point;
import app.graph.Node;
import app.layout.BendLayout;
import app.layout.LayoutModel;
import app.layout.PortLayout;
import app.layout.TransformBuilder;
import org.junit.jupiter.api.Test;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import static org.junit.jupiter.api.Assertions.*;

class EdgeBendLayoutTest {
    final Graph graph = new Graph();
    final Config a = box(0, 0, 20, 20);
    final Config b = box(200, 0, 20, 20);
    final Config c = box(0, 200, 20, 20);
    final Node na = graph.add(a);
    final Node nb = graph.add(b);
    final Node nc = graph.add(c);
    final View view = new View(graph);
    final LayoutModel layout = new LayoutModel();
    final NodeLabelModel nodeModel = new NodeLabelModel();
    final EdgeLabelModel edgeModel = new EdgeLabelModel();

    /**
     * Layout boxes start equal to the node boxes, so only what a test moves changes.
     */
    EdgeBendLayoutTest() {
        view.setSize(400, 300);
        place(na, 0, 0, 20, 20);
        place(nb, 200, 0, 20, 20);
        place(nc, 0, 200, 20, 20);
    }

    static Config box(double x, double y, double w, double h) {
        Config c = new Config();
        c.setLocation(x, y);
        c.setSize(w, h);
        return c;
    }

    void place(Node node, double x, double y, double w, double h) {
        // The layout box is stored by its corners: (x, y) and (x + w, y + h).
        TransformBuilder box = new TransformBuilder();
        box.setMin(x, y);
        box.setMax(x + w, y + h);
        layout.setNodeLayout(node, box);
    }

    /** An edge view (bound when nodes are given) with bends at the given coordinates. */
    NodeView path(Node s, Node t, double... xy) {
        PolyLineEdgeRealizer v = new PolyLineEdgeRealizer();
        for (int i = 0; i < xy.length; i += 2) {
            v.appendBend(xy[i], xy[i + 1]);
        }
        // Without a source the view stays unbound and serves only as an edge layout path.
        if (s != null) {
            graph.createEdge(s, t, v);
        }
        return v;
    }

    static void assertAt(double x, double y, Point2D p) {
        assertEquals(x, p.getX(), 1e-9, "x");
        assertEquals(y, p.getY(), 1e-9, "y");
    }

    static void assertBends(NodeView v, double... xy) {
        // Checks the bend count first, so an extra or missing bend fails before coordinates are
        // compared.
        assertEquals(xy.length / 2, v.bendCount());
        for (int i = 0; i < xy.length; i += 2) {
            assertAt(xy[i], xy[i + 1], v.point(i / 2));
        }
    }

    @Test
    void playerRunsTheMorphToItsEnd() throws Exception {
        place(na, 100, 50, 20, 20);
        EdgeBendLayout morph = new EdgeBendLayout(view, layout, new Renderer());
        // With zero duration one timer tick reaches the end: a lands on its layout position (100,
        // 50) and the player stops.
        morph.setDuration(0);
        app.anim.AnimationPlayer player = new app.anim.AnimationPlayer(morph);
        // play and the tick run on the event dispatch thread, and invokeAndWait returns only after
        // both.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            player.play();
            player.actionPerformed(null);
        });
        assertAt(100, 50, new Point(a.getX(), a.getY()));
        assertFalse(player.isRunning());
    }

    @Test
    void defaults() {
        EdgeBendLayout morph = new EdgeBendLayout(view, layout, new Renderer());
        assertEquals(300, morph.getDuration());
        assertTrue(morph.getVisible() && morph.getRouted() && morph.getEnabled());
        assertFalse(morph.getAnimate() || morph.selectedState());
    }

    @Test
    void runMorphsNodesPortsBendsLabelsAndKeysIntoTheLayout() {
        // e1 has one bend and gets three layout points; e2 has three bends and gets one.
        NodeView e1 = path(na, nb, 110, 10);
        NodeView e2 = path(na, nc, 10, 60, 30, 110, 10, 160);
        // a's layout box moves to (100, 50) and b's grows to 40 by 40, so b's centre goes from
        // (210, 10) to (220, 20).
        place(na, 100, 50, 20, 20);
        place(nb, 200, 0, 40, 40);
        NodeView p1 = path(null, null, 110, 60, 150, 60, 220, 60);
        // The layout path's source end sits at (10, 20) relative to a's centre; e1's start point
        // moves there from (0, 0).
        p1.setSourceAxis(new Axis(10, 20));
        layout.setEdgeLayout(e1.getEdge(), p1);
        layout.setEdgeLayout(e2.getEdge(), path(null, null, 60, 110));
        // The node label sits at ratio (0.5, 0) of a, the top middle (10, 0); its layout puts it
        // at (0.5, 1) of the moved box, the bottom middle (110, 70).
        Segment label = new Segment(a, nodeModel, new Point(0.5, 0), 10, 4);
        layout.setBendLayouts(na, new BendLayout[] {new BendLayout(nodeModel, new Point(0.5, 1))});
        // The edge label moves from ratio 0 of e1 at (10, 10) to ratio 1 of the layout path, b's
        // new centre (220, 20).
        PortSegment edgeLabel = new PortSegment(e1, edgeModel, 0.0, 8, 8);
        layout.setPortLayouts(e1.getEdge(), new PortLayout[] {new PortLayout(edgeModel, 1.0)});
        // The key starts as a Translator at (0, 0) and is shared by both edges as their source
        // key.
        EdgeKey key = new EdgeKey(new Translator(0, 0));
        EdgeKey.setSourceKey(key, e1);
        EdgeKey.setSourceKey(key, e2);

        EdgeBendLayout morph = new EdgeBendLayout(view, layout, new Renderer());
        morph.start();
        // Two bends were appended on e1's last segment, toward the target port (210,10).
        assertBends(e1, 110, 10, 150, 10, 210, 10);
        assertEquals(new Anchor(10, 0, 10, 4), label.getAnchor());

        // Each e1 bend moves in a straight line to its layout point: at 0.25 y is 10 + 0.25 * 50 =
        // 22.5, and the last bend's x is 210 + 0.25 * 10 = 212.5.
        morph.interpolate(0.25);
        assertBends(e1, 110, 22.5, 150, 22.5, 212.5, 22.5);
        morph.interpolate(0.5);
        // Halfway, a is at (50, 25), half of (100, 50), and b's width is 30, between 20 and 40.
        assertAt(50, 25, new Point(a.getX(), a.getY()));
        assertEquals(30, b.getWidth(), 1e-9);
        assertAt(5, 10, e1.startPoint());
        // The last bend's offset of 10 in x came in two shares of 2.5.
        assertBends(e1, 110, 35, 150, 35, 215, 35);
        // e2's unmatched bends head for their nearest points on the layout path.
        assertBends(e2, 35, 85, 45, 110, 20, 165);
        // The node label's point is halfway from (10, 0) to (110, 70), and the edge label's point
        // is halfway from (10, 10) to (220, 20).
        assertEquals(new Anchor(60, 35, 10, 4), label.getAnchor());
        assertEquals(new Anchor(115, 15, 8, 8), edgeLabel.getAnchor());
        // The key follows e1's start point, halfway from (0, 0) to (10, 20).
        assertAt(5, 10, new Point(key.getX(), key.getY()));

        morph.interpolate(1);
        assertAt(100, 50, new Point(a.getX(), a.getY()));
        assertAt(40, 40, new Point(b.getWidth(), b.getHeight()));
        assertBends(e1, 110, 60, 150, 60, 220, 60);
        assertAt(10, 20, e1.startPoint());
        // At the end e2 has only its one layout bend; the extra bends are gone.
        assertBends(e2, 60, 110);
        assertEquals(new Anchor(110, 70, 10, 4), label.getAnchor());
        assertEquals(new Anchor(220, 20, 8, 8), edgeLabel.getAnchor());
        // The key's interpolation ends as a Translator at the source axis (10, 20).
        assertEquals(Translator.class, key.getInterpolation().getClass());
        assertAt(10, 20, key.getInterpolation());

        // While the morph is live the vertical scroll bar policy reads 21; dispose must bring it
        // to 20, and the horizontal policy then reads 30.
        assertEquals(21, view.getVerticalScrollBarPolicy());
        morph.dispose();
        assertEquals(20, view.getVerticalScrollBarPolicy());
        assertEquals(30, view.getHorizontalScrollBarPolicy());
    }

    @Test
    void bendsAreInsertedBeforeAndAfterTheMatchedBend() {
        // Ports at (10,10) and (210,10); the bend (110,10) matches the middle layout point.
        NodeView e = path(na, nb, 110, 10);
        layout.setEdgeLayout(e.getEdge(), path(null, null, 50, 10, 110, 20, 170, 10));
        EdgeBendLayout morph = new EdgeBendLayout(view, layout, new Renderer());
        morph.start();
        // The new bends at (50, 10) and (170, 10) already lie on the current path y = 10, so they
        // stay put and only the matched bend moves: halfway from y 10 to y 20 is 15.
        assertBends(e, 50, 10, 110, 10, 170, 10);
        morph.interpolate(0.5);
        assertBends(e, 50, 10, 110, 15, 170, 10);
    }

    @Test
    void labelsTakeTheLayoutValueAtStartWhenTheirAnimationIsOff() {
        NodeView e = path(na, nb);
        layout.setEdgeLayout(e.getEdge(), path(null, null));
        Segment label = new Segment(a, nodeModel, new Point(0.5, 0), 10, 4);
        layout.setBendLayouts(na, new BendLayout[] {new BendLayout(nodeModel, new Point(0.5, 1))});
        PortSegment edgeLabel = new PortSegment(e, edgeModel, 0.0, 8, 8);
        layout.setPortLayouts(e.getEdge(), new PortLayout[] {new PortLayout(edgeModel, 1.0)});
        EdgeBendLayout morph = new EdgeBendLayout(view, layout, new Renderer());
        // With both switches off, start must set each label's value straight to its layout value
        // instead of animating it.
        morph.setEnabled(false);
        morph.setRouted(false);
        morph.start();
        assertEquals(new Point(0.5, 1), label.getValue());
        assertEquals(1.0, edgeLabel.getValue());
    }

    @Test
    void viewPansToFocusZoomsWhenAnimatedElseJumpsToTheBounds() {
        place(na, 10, 20, 30, 40);
        EdgeBendLayout morph = new EdgeBendLayout(view, layout, new Renderer());
        // a's layout box (10, 20, 30, 40) has its centre at (25, 40); the origin moves there and
        // is at (12.5, 20) halfway.
        morph.setFocusNode(na);
        morph.start();
        morph.interpolate(0.5);
        assertAt(12.5, 20, view.getOrigin());
        morph.interpolate(1);
        assertAt(25, 40, view.getOrigin());

        // Layout bounds (0,0,800,200); c's label below c adds 5, so the centre is (400,102.5).
        place(na, 0, 0, 20, 20);
        place(nb, 780, 0, 20, 20);
        place(nc, 0, 180, 20, 20);
        new Segment(c, nodeModel, new Point(0.5, 0.5), 10, 10);
        layout.setBendLayouts(nc, new BendLayout[] {new BendLayout(nodeModel, new Point(0.5, 1))});
        // The view is 400 by 300, so 0.5 is the width fit 400 / 800, and at that zoom the height
        // 205 * 0.5 = 102.5 fits easily in 300.
        view.setZoom(1);
        morph = new EdgeBendLayout(view, layout, new Renderer());
        // With animation the zoom goes from 1 at start to 0.5 at the end, and is 0.75 halfway.
        morph.setAnimate(true);
        morph.start();
        assertEquals(1, view.getZoom(), 1e-9);
        morph.interpolate(0.5);
        assertEquals(0.75, view.getZoom(), 1e-9);
        morph.interpolate(1);
        assertEquals(0.5, view.getZoom(), 1e-9);
        assertAt(400, 102.5, view.getOrigin());
        morph.dispose();

        view.setZoom(1);
        view.setOrigin(0, 0);
        morph = new EdgeBendLayout(view, layout, new Renderer());
        // Without animation, start jumps straight to the final zoom and centre.
        morph.start();
        assertEquals(0.5, view.getZoom(), 1e-9);
        assertAt(400, 102.5, view.getOrigin());
        // The horizontal scroll bar policy reads 31 while this morph is live.
        assertEquals(31, view.getHorizontalScrollBarPolicy());

        // A layout with no bounds leaves the zoom alone.
        morph = new EdgeBendLayout(new View(new Graph()), new LayoutModel(), new Renderer());
        // Nothing is asserted: start, interpolate and dispose on an empty graph must just not
        // throw.
        morph.setAnimate(true);
        morph.start();
        morph.interpolate(1);
        morph.dispose();
    }

    @Test
    void edgeWithoutLayoutIsLoggedAndLeftWhileLaterEdgesMove() {
        NodeView lost = path(na, nb, 50, 50);
        NodeView moved = path(na, nc, 30, 100);
        layout.setEdgeLayout(moved.getEdge(), path(null, null, 50, 100));
        List messages = new ArrayList();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The handler goes on the "app" logger and is removed in finally, so later tests do not
        // see it.
        java.util.logging.Logger log = java.util.logging.Logger.getLogger("app");
        log.addHandler(handler);
        try {
            EdgeBendLayout morph = new EdgeBendLayout(view, layout, new Renderer());
            morph.start();
            // Exactly one message is logged, naming the edge that has no layout.
            assertEquals(List.of("EdgeLayout is null! " + lost.getEdge()), messages);
            morph.interpolate(0.5);
            assertBends(lost, 50, 50);
            // moved goes halfway from (30, 100) to (50, 100), while lost is not touched.
            assertBends(moved, 40, 100);
            morph.interpolate(1);
            morph.dispose();
        } finally {
            log.removeHandler(handler);
        }
        // After dispose, lost still has its own bend and moved sits on its layout.
        assertBends(lost, 50, 50);
        assertBends(moved, 50, 100);
    }
}
