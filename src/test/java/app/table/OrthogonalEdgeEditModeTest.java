/*
 * Exercises OrthogonalEdgeEditMode by sending press, drag and release events to a View on the
 * Swing event thread and reading the polyline back as "x,y" strings. A press either drags a bend
 * with its neighbours or inserts bends to form a draggable segment; drags move by the total offset
 * since the press; a release drops redundant bends and detaches the mode's listeners. The static
 * normalizePath and simplifyBends and the teardown of a drag that is cut short are checked too.
 */
package app.table;

import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.InputEvent.CTRL_DOWN_MASK;
import static java.awt.event.InputEvent.SHIFT_DOWN_MASK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point;
import app.graph.Node;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Drives OrthogonalEdgeEditMode through a View with mouse events; world = view pixels here. */
class OrthogonalEdgeEditModeTest {
    final Graph graph = new Graph();
    final View view = new View(graph);
    final OrthogonalEdgeEditMode mode = new OrthogonalEdgeEditMode();

    OrthogonalEdgeEditModeTest() {
        // Installing the mode makes it receive the dispatched mouse events.
        view.setEditMode(mode);
    }

    /** A 30x30 node centred at (x, y). */
    Node node(double x, double y) {
        Config box = new Config();
        box.setLocation(x - 15, y - 15);
        box.setSize(30, 30);
        return graph.add(box);
    }

    /** A polyline edge between nodes centred at the first and last point, with bends between. */
    NodeView edge(double... xy) {
        NodeView path = new PolyLineEdgeRealizer();
        // The first and last pairs become node centres, which the expected lists show as the end
        // points.
        graph.createEdge(node(xy[0], xy[1]), node(xy[xy.length - 2], xy[xy.length - 1]), path);
        // Starting at 2 and stopping before length-2 keeps the end pairs out of the bends.
        for (int i = 2; i < xy.length - 2; i += 2) {
            path.appendBend(xy[i], xy[i + 1]);
        }
        return path;
    }

    void mouse(int id, int x, int y, int modifiers, int button) throws Exception {
        // invokeAndWait returns only after the event is handled, so the assertions see its effect.
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, id, 0, modifiers, x, y, 1, false, button)));
    }

    void press(int x, int y, int modifiers) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, x, y, BUTTON1_DOWN_MASK | modifiers, MouseEvent.BUTTON1);
    }

    void drag(int x, int y, int modifiers) throws Exception {
        mouse(MouseEvent.MOUSE_DRAGGED, x, y, BUTTON1_DOWN_MASK | modifiers, MouseEvent.NOBUTTON);
    }

    void release(int x, int y, int modifiers) throws Exception {
        // Release omits BUTTON1_DOWN_MASK since the button is no longer held.
        mouse(MouseEvent.MOUSE_RELEASED, x, y, modifiers, MouseEvent.BUTTON1);
    }

    /** The path's points, source to target, as "x,y" strings. */
    static List points(NodeView path) {
        List points = new ArrayList();
        points.add(path.getSourcePoint());
        for (int i = 0; i < path.bendCount(); i++) {
            points.add(path.getBend(i).getLocation());
        }
        points.add(path.getTargetPoint());
        List text = new ArrayList();
        for (Object p : points) {
            text.add(fmt((Point) p));
        }
        return text;
    }

    static String fmt(Point p) {
        // Whole numbers print without a fraction, so a point at 20.0, 0.0 reads "20,0".
        return (p.x == Math.rint(p.x) ? String.valueOf((long) p.x) : String.valueOf(p.x)) + ","
                + (p.y == Math.rint(p.y) ? String.valueOf((long) p.y) : String.valueOf(p.y));
    }

    static void assertOrthogonal(NodeView path) {
        Point p = path.getSourcePoint();
        // Visits bendCount+1 segments, the last ending at the target, each of which must be
        // horizontal or vertical.
        for (int i = 0; i <= path.bendCount(); i++) {
            Point q = i < path.bendCount() ? path.getBend(i).getLocation() : path.getTargetPoint();
            assertTrue(p.x == q.x || p.y == q.y, "segment " + fmt(p) + " -> " + fmt(q));
            p = q;
        }
    }

    @Test
    void pressOnStraightEdgeMakesDetourWhoseMiddleFollowsTheDrag() throws Exception {
        NodeView path = edge(0, 0, 100, 0);
        press(40, 0, 0);
        // The four inserted bends sit in pairs at x=20 and x=70, so the path still looks straight
        // until dragged.
        assertEquals(List.of("0,0", "20,0", "20,0", "70,0", "70,0", "100,0"), points(path));
        drag(40, 50, 0);
        // Only the middle pair follows the drag 50 down, opening the pairs into a detour.
        assertEquals(List.of("0,0", "20,0", "20,50", "70,50", "70,0", "100,0"), points(path));
        assertTrue(path.getBend(1).isSelected() && path.getBend(2).isSelected() && path.isSelected());
        release(40, 50, 0);
        assertOrthogonal(path);
        assertEquals(6, points(path).size());
    }

    @Test
    void pressOnBendDragsItAndItsNeighboursAlongTheirSegments() throws Exception {
        NodeView path = edge(0, 0, 50, 0, 50, 100, 150, 100, 150, 200);
        press(50, 100, 0);
        drag(70, 130, 0);
        // The pressed bend moves by (20,30) to (70,130); its neighbours keep their segments
        // square, (50,0) going to (70,0) and (150,100) to (150,130).
        assertEquals(List.of("0,0", "70,0", "70,130", "150,130", "150,200"), points(path));
        release(70, 130, 0);
        assertOrthogonal(path);
    }

    @Test
    void bendFartherThan10AfterNormalizingSplitsTheSegmentUnderThePointer() throws Exception {
        // Normalizing moves the bend at (60,20) to (60,0): 20 away, so the pressed vertical
        // segment gets two bends at its end and is dragged from there.
        NodeView path = edge(0, 0, 60, 20, 60, 100, 150, 100);
        press(60, 20, 0);
        assertEquals(List.of("0,0", "60,0", "60,100", "60,100", "60,100", "150,100"), points(path));
        drag(80, 50, 0);
        // The drag of (20,30) shifts the vertical segment to x=80 and splits its end pair into
        // (80,130) and (60,130), leaving a step back to (60,100).
        assertEquals(List.of("0,0", "80,0", "80,130", "60,130", "60,100", "150,100"), points(path));
        assertOrthogonal(path);

        // On the last segment the two bends go to the target point.
        NodeView last = edge(0, 300, 60, 300, 75, 400, 150, 400);
        press(75, 400, 0);
        drag(75, 430, 0);
        assertOrthogonal(last);
        release(75, 430, 0);
        // The last segment moved to y=430 while the target stays at (150,400), joined by a
        // vertical piece.
        assertEquals(List.of("0,300", "60,300", "60,430", "150,430", "150,400"), points(last));
    }

    @Test
    void shiftSplitsAnInnerSegmentAtThePress() throws Exception {
        NodeView path = edge(0, 0, 50, 0, 50, 100, 100, 100);
        press(50, 50, SHIFT_DOWN_MASK);
        drag(80, 70, SHIFT_DOWN_MASK);
        // The part above the press moves to x=80 and the split point to y=70, while the part below
        // stays at x=50.
        assertEquals(List.of("0,0", "80,0", "80,70", "50,70", "50,100", "100,100"), points(path));
    }

    @Test
    void dragMovesByTheTotalDistanceSincePressAndSnapsUnlessCtrlIsHeld() throws Exception {
        NodeView path = edge(-50, 10, 10, 10, 10, 80);
        press(10, 10, 0);
        drag(20, 20, 0);
        drag(25, 12, 0);
        assertEquals("25,12", fmt(path.getBend(0).getLocation()));
        // The bend sits at the press point plus the total offset (15,2), not the sum of both
        // steps; the source point takes its y and the target point its x.
        assertEquals(List.of("-50,12", "25,12", "25,80"), points(path));
        release(25, 12, 0);

        NodeView detour = edge(0, 200, 100, 200);
        press(40, 200, 0);
        drag(40, 203, 0);
        // A 3-pixel drag snaps back, leaving the bend at (20,200).
        assertEquals("20,200", fmt(detour.getBend(1).getLocation()));
        drag(40, 203, CTRL_DOWN_MASK);
        // Holding CTRL turns snapping off, so the bend takes the 3-pixel offset.
        assertEquals("20,203", fmt(detour.getBend(1).getLocation()));
        release(40, 203, CTRL_DOWN_MASK);
        assertEquals("20,203", fmt(detour.getBend(1).getLocation()));
    }

    @Test
    void releaseRemovesRedundantBendsAndCleansUp() throws Exception {
        NodeView path = edge(0, 0, 100, 0);
        press(40, 0, 0);
        drag(40, 30, 0);
        drag(40, 0, 0);
        release(40, 0, 0);
        // Dragging back onto the straight line makes all four detour bends redundant, so the
        // release removes them.
        assertEquals(List.of("0,0", "100,0"), points(path));
        assertFalse(mode.isDragging());
        assertTrue(graph.graphListeners.isEmpty());
        assertEquals(0, view.getPropertyChangeListeners("Graph2D").length);

        // replayRelease finishes a running drag at the last pointer position, and only then.
        press(40, 0, 0);
        drag(40, 30, 0);
        mode.replayRelease();
        assertFalse(mode.isDragging());
        // The replayed release keeps the detour at y=30, just as a real release there would.
        assertEquals(List.of("0,0", "20,0", "20,30", "70,30", "70,0", "100,0"), points(path));
        mode.replayRelease();
        // A second replay with no drag running changes nothing.
        assertEquals(6, points(path).size());
    }

    @Test
    void removeEmptyBendsDropsBendsInsideTheEndNodesAndTellsTheGraphListeners() throws Exception {
        NodeView path = edge(0, 0, 50, 0, 50, 100, 100, 100);
        List events = new ArrayList();
        graph.addGraphListener((edge, at, added) -> events.add((added ? "added " : "removed ") + fmt(at)));
        mode.setRemoveEmptyBends(true);
        // Without SHIFT an inner segment is dragged whole.
        press(50, 50, 0);
        drag(10, 50, 0);
        // Without SHIFT the whole vertical segment moves to x=10 with both of its bends.
        assertEquals(List.of("0,0", "10,0", "10,100", "100,100"), points(path));
        release(10, 50, 0);
        // The source box spans -15..15, so the bend at (10,0) lies inside it and is removed, with
        // a single listener event.
        assertEquals(List.of("0,0", "10,100", "100,100"), points(path));
        assertEquals(List.of("removed 10,0"), events);
    }

    @Test
    void normalizePathAndSimplifyBendsFollowTheirExamples() {
        NodeView threePoints = edge(0, 0, 3, 10, 20, 15);
        threePoints.getEdge().setOrthogonal(true);
        // The middle point (3,10) becomes (0,10) and (20,10), so every segment is horizontal or
        // vertical; each call shown returns false.
        assertFalse(OrthogonalEdgeEditMode.normalizePath(threePoints));
        assertEquals(List.of("0,0", "0,10", "20,10", "20,15"), points(threePoints));

        NodeView straight = edge(0, 0, 20, 15);
        straight.getEdge().setOrthogonal(true);
        assertFalse(OrthogonalEdgeEditMode.normalizePath(straight));
        // A diagonal edge marked orthogonal gets one corner bend at (0,15).
        assertEquals(List.of("0,0", "0,15", "20,15"), points(straight));

        NodeView unbent = edge(0, 0, 10, 40);
        assertFalse(OrthogonalEdgeEditMode.normalizePath(unbent));
        // Without the orthogonal flag the edge gets two bends at mid-height y=(0+40)/2=20.
        assertEquals(List.of("0,0", "0,20", "10,20", "10,40"), points(unbent));

        // Bends on the point before them go, and so does a last bend on the target.
        NodeView doubled = edge(0, 0, 0, 0, 5, 5, 5, 5, 20, 15, 20, 15);
        // The bend on the source, one of the two (5,5) bends and the last bend on the target are
        // dropped, and the result here is 3.
        assertEquals(3, OrthogonalEdgeEditMode.simplifyBends(doubled, 6));
        assertEquals(List.of("0,0", "5,5", "20,15"), points(doubled));
        NodeView unbound = new PolyLineEdgeRealizer();
        // A view bound to no edge gives back the 6 that was passed.
        assertEquals(6, OrthogonalEdgeEditMode.simplifyBends(unbound, 6));
    }

    @Test
    void withoutAutoBendsAStraightEdgeSlidesItsPortsButKeepsThemOnTheirNodes() throws Exception {
        mode.setAutoBends(false);
        for (boolean handlesVisible : new boolean[] {true, false}) {
            mode.setHandlesVisible(handlesVisible);
            NodeView path = edge(0, 300, 100, 300);
            press(50, 300, 0);
            drag(50, 310, 0);
            assertEquals(List.of("0,310", "100,310"), points(path));
            drag(50, 340, 0);
            // The nodes centred at y=300 are 30 high and end at 315, so the 40-pixel drag stops
            // the ports there.
            assertEquals(List.of("0,315", "100,315"), points(path), "handles visible " + handlesVisible);
            release(50, 340, 0);
            assertEquals(0, path.bendCount());
        }
    }

    @Test
    void aDragEndsWhenTheViewShowsAnotherGraphOrAnotherPartyChangesTheEdgesBends() throws Exception {
        NodeView path = edge(0, 0, 100, 0);
        press(40, 0, 0);
        graph.removeBend(path.getEdge(), new Point(20, 0));
        // Removing a bend through the graph ends the drag, so the later drag leaves the bend at
        // (20,0).
        assertFalse(mode.isDragging());
        drag(40, 30, 0);
        assertEquals("20,0", fmt(path.getBend(1).getLocation()));

        press(40, 0, 0);
        assertTrue(mode.isDragging());
        // Showing another graph ends the drag and leaves no graph or "Graph2D" listener behind.
        view.setGraph(new Graph());
        assertFalse(mode.isDragging());
        assertTrue(graph.graphListeners.isEmpty());
        assertEquals(0, view.getPropertyChangeListeners("Graph2D").length);
    }
}
