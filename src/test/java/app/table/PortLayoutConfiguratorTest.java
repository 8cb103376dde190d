/*
 * Tests that applyLayout copies each port object's offset onto the edge realizers and records port
 * side data, group ids and its own entry under DATA_KEY, and that layoutAll then puts back the
 * maps that were registered before, drops DATA_KEY and writes the realizer ports back into the
 * port objects. Every test shares two 40 x 20 nodes whose ports face each other across the gap.
 * JUnit builds a fresh instance for each test, so each test starts from an empty graph.
 * applyLayout must run before layoutAll, because layoutAll restores what applyLayout saved.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.base.DataMap;
import app.base.EdgeList;
import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.layout.DataKeys;
import app.layout.PortData;
import b.g.hierarchy.EdgeLayout;
import org.junit.jupiter.api.Test;

class PortLayoutConfiguratorTest {
    final GraphModel graph = new GraphModel();
    final PortLayoutConfigurator config = new PortLayoutConfigurator();
    // a: 40 x 20 centred at (0, 0); b: the same size centred at (100, 0)
    final GenericNode a = node(-20);
    final GenericNode b = node(80);
    /**
     * Field initializers run in declaration order, so a and b exist before they are added here and
     * before ports are placed on them below.
     */
    final Node na = graph.add(a);
    final Node nb = graph.add(b);
    /**
     * right sits on a's right border and left on b's left border, so the two ports face each
     * other.
     */
    final EdgeEnd right = port(a, 20, 0);
    final EdgeEnd left = port(b, -20, 0);

    /**
     * The top-left corner goes to (x, -10), so the centre is (x + 20, 0); node(-20) is centred at
     * the origin.
     */
    static GenericNode node(double x) {
        GenericNode node = new GenericNode();
        node.setLocation(x, -10);
        node.setSize(40, 20);
        return node;
    }

    /**
     * The offset is taken from the node centre: later assertions show a port with offset (-20, 0)
     * on b located at (80, 0).
     */
    static EdgeEnd port(GenericNode node, double dx, double dy) {
        EdgeEnd end = new EdgeEnd();
        node.addPort(end);
        EdgeEnd.applyPort(end, new Axis(dx, dy));
        return end;
    }

    /** An edge from s to t whose ends are bound to the given port objects (null: unbound). */
    Edge edge(Node s, EdgeEnd atSource, Node t, EdgeEnd atTarget) {
        // Each edge gets its own PolyLineEdgeRealizer, whose source and target ports the tests
        // read and set.
        Edge e = graph.createEdge(s, t, new PolyLineEdgeRealizer());
        if (atSource != null) {
            atSource.bind(e, true);
        }
        if (atTarget != null) {
            atTarget.bind(e, false);
        }
        return e;
    }

    static void assertPort(double dx, double dy, Axis port) {
        assertEquals(dx, port.dx);
        assertEquals(dy, port.dy);
    }

    /**
     * The cast fails with ClassCastException if the recorded value is not PortData.
     */
    static void assertPortData(int side, boolean strong, Object data) {
        assertEquals(side, ((PortData) data).getSide());
        assertEquals(strong, ((PortData) data).isStrong());
    }

    @Test
    void sourceSidesSetTheRealizerPortsAndRecordPortDataUntilLayoutAll() {
        Edge e = edge(na, right, nb, left);
        CurveModel view = graph.getEdgeRealizer(e);
        EdgeList oldSource = graph.createEdgeList();
        EdgeList oldTarget = graph.createEdgeList();
        graph.registerDataKey(DataKeys.SOURCE_PORT_KEY, oldSource);
        graph.registerDataKey(DataKeys.TARGET_PORT_KEY, oldTarget);
        config.setUseSourceSides(true);

        // The realizer ports become the port objects' offsets, and each end gets strong PortData:
        // side 4 for the right border, 8 for the left.
        config.applyLayout(graph);
        assertPort(20, 0, view.getSourcePort());
        assertPort(-20, 0, view.getTargetPort());
        assertPortData(4, true, graph.getDataMap(DataKeys.SOURCE_PORT_KEY).get(e));
        assertPortData(8, true, graph.getDataMap(DataKeys.TARGET_PORT_KEY).get(e));
        assertSame(config, graph.getDataMap(PortLayoutConfigurator.DATA_KEY).get(e));

        // layoutAll must hand back the very maps registered before applyLayout, not copies of
        // them.
        config.layoutAll(graph);
        assertSame(oldSource, graph.getDataMap(DataKeys.SOURCE_PORT_KEY));
        assertSame(oldTarget, graph.getDataMap(DataKeys.TARGET_PORT_KEY));
        assertNull(graph.getDataMap(PortLayoutConfigurator.DATA_KEY));

        // Without center ports, a node in the edge layout gets only its side recorded.
        view.setSourcePort(new Axis());
        view.setTargetPort(new Axis());
        // Only na is in the edge layout, so only the source end is affected. It keeps the reset
        // port (0, 0) and gets weak data with side 4, while the target end at nb is set from its
        // port object again.
        EdgeLayout layout = new EdgeLayout(graph);
        layout.add(na);
        config.setUseCenterPorts(false);
        config.applyLayout(graph);
        assertPort(0, 0, view.getSourcePort());
        assertPortData(4, false, graph.getDataMap(DataKeys.SOURCE_PORT_KEY).get(e));
        assertPort(-20, 0, view.getTargetPort());
        assertPortData(8, true, graph.getDataMap(DataKeys.TARGET_PORT_KEY).get(e));
    }

    @Test
    void targetSidesGroupTheEdgesThatShareAPortObjectUntilLayoutAll() {
        EdgeList oldSource = graph.createEdgeList();
        EdgeList oldTarget = graph.createEdgeList();
        graph.registerDataKey(DataKeys.SOURCE_GROUP_KEY, oldSource);
        graph.registerDataKey(DataKeys.TARGET_GROUP_KEY, oldTarget);
        Edge e1 = edge(na, right, nb, left);
        // This edge binds no port objects, so it must never join a group.
        Edge unbound = edge(na, null, nb, null);
        // no port object shared: nothing is registered
        config.applyLayout(graph);
        assertSame(oldTarget, graph.getDataMap(DataKeys.TARGET_GROUP_KEY));
        config.layoutAll(graph);

        // e2 shares left with e1 at the target end, but its source end uses a new port object on
        // a's top border, so only target groups form.
        Edge e2 = edge(na, port(a, 0, -10), nb, left);
        config.applyLayout(graph);
        DataMap targets = graph.getDataMap(DataKeys.TARGET_GROUP_KEY);
        assertSame(left, targets.get(e1));
        assertSame(left, targets.get(e2));
        assertNull(targets.get(unbound));
        assertNull(graph.getDataMap(DataKeys.SOURCE_GROUP_KEY).get(e1));

        config.layoutAll(graph);
        assertSame(oldSource, graph.getDataMap(DataKeys.SOURCE_GROUP_KEY));
        assertSame(oldTarget, graph.getDataMap(DataKeys.TARGET_GROUP_KEY));
        // The map that applyLayout registered for the run is left empty by layoutAll.
        assertTrue(((EdgeList) targets).isEmpty());
    }

    @Test
    void layoutAllWritesTheComputedPortsBackUnlessThePortDataIsStrong() {
        Edge e = edge(na, right, nb, left);
        CurveModel view = graph.getEdgeRealizer(e);
        EdgeLayout layout = new EdgeLayout(graph);
        layout.add(na);
        config.setUseSourceSides(true);
        config.setUseCenterPorts(false);

        config.applyLayout(graph);
        // the layout moves both ends
        view.setSourcePort(new Axis(0, -10));
        view.setTargetPort(new Axis(0, 10));
        config.layoutAll(graph);
        // The source end is weak, so right follows the realizer port: a's centre (0, 0) plus (0,
        // -10). The target end is strong, so left stays at (80, 0) and the realizer's target port
        // goes back to (-20, 0).
        assertEquals(new Point(0, -10), right.location());
        assertEquals(new Point(80, 0), left.location());
        assertPort(-20, 0, view.getTargetPort());
        assertNull(graph.getDataMap(PortLayoutConfigurator.DATA_KEY));
    }

    @Test
    void withoutSourceSidesEachPortObjectTakesThePortOfAnEdgePreferringNoSelfLoops() {
        EdgeEnd bottom = port(a, 0, 10);
        Edge e = edge(na, right, nb, null);
        Edge loop = edge(na, right, na, bottom);
        // right is the source of both e and the self-loop. It ends up at (20, 5), the port from e,
        // and not at (-20, 0) from the loop.
        graph.getEdgeRealizer(e).setSourcePort(new Axis(20, 5));
        graph.getEdgeRealizer(loop).setSourcePort(new Axis(-20, 0));
        graph.getEdgeRealizer(loop).setTargetPort(new Axis(5, 10));

        config.applyLayout(graph);
        config.layoutAll(graph);
        assertEquals(new Point(20, 5), right.location());
        assertEquals(new Point(5, 10), bottom.location());
        // left is bound to no edge in this test, so it stays where it was placed.
        assertEquals(new Point(80, 0), left.location());
    }

    @Test
    void theSavedPortMapsAreRestoredEvenWhenTheRunClearedTheKeys() {
        Edge e = edge(na, right, nb, left);
        EdgeList oldSource = graph.createEdgeList();
        EdgeList oldTarget = graph.createEdgeList();
        graph.registerDataKey(DataKeys.SOURCE_PORT_KEY, oldSource);
        graph.registerDataKey(DataKeys.TARGET_PORT_KEY, oldTarget);
        config.setUseSourceSides(true);

        config.applyLayout(graph);
        // Clearing both keys mid-run must not stop layoutAll from putting back the saved maps.
        graph.clearDataKey(DataKeys.SOURCE_PORT_KEY);
        graph.clearDataKey(DataKeys.TARGET_PORT_KEY);
        // With this port, left lands at b's centre (100, 0) plus (-20, 5), which gives (80, 5).
        graph.getEdgeRealizer(e).setTargetPort(new Axis(-20, 5));
        config.layoutAll(graph);
        assertSame(oldSource, graph.getDataMap(DataKeys.SOURCE_PORT_KEY));
        assertSame(oldTarget, graph.getDataMap(DataKeys.TARGET_PORT_KEY));
        // with no PortData left the end takes the realizer's port
        assertEquals(new Point(80, 5), left.location());
    }

    @Test
    void computeSideGivesTheCentreOrTheNearestBorder() {
        GenericNode node = node(-20);
        // Each row holds dx, dy and the expected side. Offsets inside the node, like (10, 5), give
        // 0; the corner (-20, -10) gives 1, the same as the top border, not the 8 of the left
        // border.
        int[][] cases = {{0, 0, 0}, {10, 5, 0}, {-20, -10, 1}, {0, 10, 2}, {-20, 0, 8}, {20, 0, 4}};
        for (int[] c : cases) {
            assertEquals(c[2], config.computeSide(port(node, c[0], c[1])), c[0] + "," + c[1]);
        }
    }

    @Test
    void createCursorServesThisConfigurator() {
        // The cursor's configurator field must be this very configurator.
        assertSame(config, ((LayoutCursor) config.createCursor()).configurator);
    }
}
