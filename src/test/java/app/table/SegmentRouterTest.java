/*
 * Checks how a SegmentRouter is wired: building one adds exactly one handler, an EdgeBatcher that
 * points back to that router.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import b.g.hierarchy.EdgeLayout;
import org.junit.jupiter.api.Test;

class SegmentRouterTest {
    @Test
    void aSegmentRouterRegistersOneEdgeBatcherBoundToIt() {
        Graph graph = new Graph();
        SegmentRouter router = new SegmentRouter(graph, new EdgeLayout(graph), 0);
        assertEquals(1, router.handlers.size());
        assertSame(router, ((EdgeBatcher) router.handlers.get(0)).router);
    }
}
