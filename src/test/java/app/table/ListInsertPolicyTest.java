/*
 * Tests ListInsertPolicy on the bend list of a polyline edge from (0,0) to (100,0) with bends
 * (30,40) and (70,40); each insert or removal must leave the path dirty so it is rebuilt.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ListInsertPolicyTest {
    final ModelFixture f = new ModelFixture();
    final ListInsertPolicy policy = new ListInsertPolicy();
    final PolyLineEdgeRealizer edge = f.edge(f.node(0, 0, 20), f.node(100, 0, 20), new PolyLineEdgeRealizer(), 30, 40, 70, 40);
    final NodeList list = edge.bendList;

    @Test
    void insertsAtTheDocumentedPlacesAndRefreshes() {
        PortView first = edge.getBend(0);
        PortView second = edge.getBend(1);
        // Building the path first means the dirty flag afterwards comes from the insert alone.
        edge.getPath();
        policy.insertAt(edge, list, 60, 40, second, 0);
        assertTrue(edge.isPathDirty());
        policy.insertAt(edge, list, 40, 40, second, 1);
        // Both inserts made relative to the second bend land just before it, first (60,40), then
        // (40,40).
        assertArrayEquals(new double[] {30, 40, 60, 40, 40, 40, 70, 40}, ModelFixture.bends(edge));
        policy.insertAt(edge, list, 10, 10, first, 0);
        // With the first bend and 0, the point lands just before the original last bend.
        assertArrayEquals(new double[] {30, 40, 60, 40, 40, 40, 10, 10, 70, 40}, ModelFixture.bends(edge));
        assertEquals(0, policy.getDepth(edge));
    }

    @Test
    void insertAtPointSplitsTheSegmentHitAndRemoveReturnsTheItem() {
        // (50,42) is 2 from the segment between the two bends, so it goes between them.
        PortView inner = policy.insertAtPoint(edge, list, 50, 42);
        assertArrayEquals(new double[] {30, 40, 50, 42, 70, 40}, ModelFixture.bends(edge));
        // (85,20) is the midpoint of the segment from (70,40) to the target at (100,0), so it is
        // appended.
        policy.insertAtPoint(edge, list, 85, 20);
        assertArrayEquals(new double[] {30, 40, 50, 42, 70, 40, 85, 20}, ModelFixture.bends(edge));
        // (50,80) is 40 or more from every segment, so nothing is inserted.
        assertNull(policy.insertAtPoint(edge, list, 50, 80));
        edge.getPath();
        assertSame(inner, policy.removeItem(edge, list, inner));
        assertTrue(edge.isPathDirty());
        assertEquals(3, edge.bendCount());
    }
}
