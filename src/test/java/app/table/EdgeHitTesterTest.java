/*
 * Checks EdgeHitTester on polyline edges that ModelFixture builds between nodes centred on the
 * given points. isHit accepts points closer than 5 to a segment, but not points near the end nodes
 * or on an invisible edge. locateSide returns a segment number, or 0 when nothing is hit. Segment
 * numbers count bends that lie inside the source node, and a self-loop with one bend is hit along
 * a ring around the node and the bend.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EdgeHitTesterTest {
    final ModelFixture f = new ModelFixture();
    final EdgeHitTester tester = new EdgeHitTester();

    boolean hit(NodeView view, double x, double y) {
        // Hands the tester the view's own bend list and path.
        return tester.isHit(view, view.bendList, view.getPath(), x, y);
    }

    @Test
    void hitsWithinFiveOfASegmentButNotNearTheEnds() {
        PolyLineEdgeRealizer edge = f.edge(f.node(0, 0, 20), f.node(100, 0, 20), new PolyLineEdgeRealizer());
        assertTrue(hit(edge, 50, 4.9));
        // A point exactly 5 away is a miss, so the bound is strict.
        assertFalse(hit(edge, 50, 5));
        // (4, 0) and (97, 1) lie on the edge's line but within the end nodes, which span 10 either
        // side of (0, 0) and (100, 0).
        assertFalse(hit(edge, 4, 0));
        assertFalse(hit(edge, 97, 1));
        edge.setVisible(false);
        assertFalse(hit(edge, 50, 0));
    }

    @Test
    void segmentsCountTheBendsInsideTheSourceNode() {
        PolyLineEdgeRealizer edge = f.edge(f.node(0, 0, 20), f.node(100, 0, 20), new PolyLineEdgeRealizer(), 5, 5, 50, 30, 95, 2);
        // (25, 15) is about 1 from the segment (5, 5) to (50, 30), which is number 2 because the
        // bend (5, 5) inside the source node still counts. (75, 15) lies on the next segment,
        // number 3, and (25, 30) is near no segment.
        assertEquals(2, tester.locateSide(edge, edge.bendList, edge.getPath(), 25, 15));
        assertEquals(3, tester.locateSide(edge, edge.bendList, edge.getPath(), 75, 15));
        assertEquals(0, tester.locateSide(edge, edge.bendList, edge.getPath(), 25, 30));
    }

    @Test
    void selfLoopWithOneBendHitsARingAroundNodeAndBend() {
        PolyLineEdgeRealizer loop = f.edge(f.node(0, 0, 20), null, new PolyLineEdgeRealizer(), 40, 0);
        // The node's centre (0, 0) and the point (46, 0), just past the bend, both give 0, while
        // (44, 0), 4 from the bend, gives 2.
        assertEquals(0, tester.locateSide(loop, loop.bendList, loop.getPath(), 0, 0));
        assertEquals(0, tester.locateSide(loop, loop.bendList, loop.getPath(), 20, 13));
        assertEquals(1, tester.locateSide(loop, loop.bendList, loop.getPath(), 20, 20));
        assertEquals(2, tester.locateSide(loop, loop.bendList, loop.getPath(), 44, 0));
        assertEquals(0, tester.locateSide(loop, loop.bendList, loop.getPath(), 46, 0));
    }
}
