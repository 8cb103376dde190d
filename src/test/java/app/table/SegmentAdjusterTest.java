/*
 * Tests SegmentAdjuster's edits to an edge's bends when an endpoint moves, using edges built by
 * ModelFixture. Each case checks the mode returned and the bends that result, with and without a
 * grid.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SegmentAdjusterTest {
    final ModelFixture f = new ModelFixture();
    final Editor editor = new Editor();

    @Test
    void endpointWithoutBendsGetsTwoBendsAtTheSnappedMiddle() {
        PolyLineEdgeRealizer edge = f.edge(f.node(0, 0, 10), f.node(100, 40, 10), new PolyLineEdgeRealizer());
        // The two bends sit at x = 50, halfway between the end x values 0 and 100, one at each
        // end's y.
        assertEquals(SegmentAdjuster.MODE_FREE, SegmentAdjuster.adjustSegmentMode(editor, edge, true, SegmentAdjuster.MODE_AUTO));
        assertArrayEquals(new double[] {50, 0, 50, 40}, ModelFixture.bends(edge));

        PolyLineEdgeRealizer tall = f.edge(f.node(0, 0, 10), f.node(10, 45, 10), new PolyLineEdgeRealizer());
        editor.setGrid(true, 10);
        // With a grid of 10, the middle y of 22.5 snaps to 20, so the bends are placed at y 20,
        // one above each end's x.
        assertEquals(SegmentAdjuster.MODE_ALIGNED, SegmentAdjuster.adjustSegmentMode(editor, tall, false, SegmentAdjuster.MODE_AUTO));
        assertArrayEquals(new double[] {0, 20, 10, 20}, ModelFixture.bends(tall));
        // 25 is halfway between 20 and 30 and snaps up to 30.
        assertEquals(30, SegmentAdjuster.snapToGrid(editor, 25));

        PolyLineEdgeRealizer flat = f.edge(f.node(0, 0, 10), f.node(100, 0, 10), new PolyLineEdgeRealizer());
        // Both ends share y 0, so no bends are added, and a null editor is accepted.
        assertEquals(SegmentAdjuster.MODE_FREE, SegmentAdjuster.adjustSegmentMode(null, flat, true, SegmentAdjuster.MODE_AUTO));
        assertEquals(0, flat.bendCount());
    }

    @Test
    void endpointWithBendsMovesTheEndBendUnlessModeNone() {
        PolyLineEdgeRealizer edge = f.edge(f.node(0, 0, 10), f.node(100, 40, 10), new PolyLineEdgeRealizer(), 30, 35, 60, 40);
        // MODE_NONE leaves the bends as they were, yet FREE is returned.
        assertEquals(SegmentAdjuster.MODE_FREE, SegmentAdjuster.adjustEndpointMode(null, edge, 5, 0, true, SegmentAdjuster.MODE_NONE));
        assertArrayEquals(new double[] {30, 35, 60, 40}, ModelFixture.bends(edge));
        assertEquals(SegmentAdjuster.MODE_FREE, SegmentAdjuster.adjustEndpointMode(null, edge, 5, 0, true, SegmentAdjuster.MODE_AUTO));
        // Under AUTO the first bend takes x 5 from the new endpoint and keeps the next bend's y of
        // 40, so the first segment becomes vertical.
        assertArrayEquals(new double[] {5, 40, 60, 40}, ModelFixture.bends(edge));
        SegmentAdjuster.adjustEndpoint(null, edge, 100, 45, false);
        // At the target end, the last bend (60, 40) takes x 100 from the endpoint and keeps y 40.
        assertArrayEquals(new double[] {5, 40, 100, 40}, ModelFixture.bends(edge));
        assertEquals(SegmentAdjuster.MODE_ALIGNED, SegmentAdjuster.adjustEndpointMode(null, edge, 7, 3, true, SegmentAdjuster.MODE_ALIGNED));
        // Under ALIGNED the first bend takes y 3 from the endpoint and x 100 from the next bend.
        assertArrayEquals(new double[] {100, 3, 100, 40}, ModelFixture.bends(edge));
    }

    @Test
    void alignNeighborsKeepsTheRunsOrthogonal() {
        PolyLineEdgeRealizer edge = f.edge(f.node(0, 30, 10), f.node(200, 100, 10), new PolyLineEdgeRealizer(), 100, 40, 100, 100);
        // The vertical run of bends moves to x 120, and the first bend takes y 30, the source
        // node's y, so the segments on either side stay horizontal.
        SegmentAdjuster.alignNeighbors(edge, 0, 120, 50);
        assertArrayEquals(new double[] {120, 30, 120, 100}, ModelFixture.bends(edge));
    }
}
