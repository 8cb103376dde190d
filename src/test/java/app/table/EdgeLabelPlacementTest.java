/*
 * Checks EdgeLabelPlacement for a label dragged on a straight edge. Its first position follows the
 * pointer, its angle follows the path when the router is built with true and stays 0 with false,
 * and place snaps the centre onto the path. updateAnchor turns the snapped point into a ratio
 * along the path, and PlacementSource.dragTo puts the same result on the label.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import org.junit.jupiter.api.Test;

class EdgeLabelPlacementTest {
    static final double COS = Math.cos(0.5);
    static final double SIN = Math.sin(0.5);

    /**
     * The box is centred on (cx, cy), so the 200-long path in the test runs between the two
     * centres.
     */
    static Config box(double cx, double cy) {
        Config c = new Config();
        c.setLocation(cx - 10, cy - 10);
        c.setSize(20, 20);
        return c;
    }

    static void assertNear(double x, double y, Point p) {
        assertEquals(0, p.distance(x, y), 1e-9);
    }

    @Test
    void aDraggedLabelMovesByThePointerAndSnapsToThePath() {
        // A path of direction 0.5 rad and length 200 with its middle at (100, 50).
        Graph graph = new Graph();
        NodeView view = new PolyLineEdgeRealizer();
        graph.createEdge(graph.add(box(100 - 100 * COS, 50 - 100 * SIN)), graph.add(box(100 + 100 * COS, 50 + 100 * SIN)), view);
        PortSegment label = new PortSegment(view, 20, 10, new LabelLayout(0.5, 0));
        PlacementSource source = new PlacementSource(label, new LabelRouter(true), 10, 5);
        PlacementRequest request = new PlacementRequest(30, 20, label);

        EdgeLabelPlacement placement = new EdgeLabelPlacement(source, request);
        // The first centre is the path middle (100, 50) moved by the request's (30, 20) less the
        // source's (10, 5), that is by (20, 15).
        assertNear(120, 65, placement.position.getCenter());
        // With the router built with true, the angle is the path direction 0.5 taken the other way
        // and kept within 0 to 2π.
        assertEquals(2 * Math.PI - 0.5, placement.position.getAngle(), 1e-9);
        PlacementSource fixed = new PlacementSource(label, new LabelRouter(false), 10, 5);
        assertEquals(0, new EdgeLabelPlacement(fixed, request).position.getAngle());
        assertEquals(0.5, placement.getRelativeDistance(), 1e-9);

        // along is the offset (20, 15) projected onto the path's unit direction (cos 0.5, sin
        // 0.5); place puts the centre that far along the path from the middle.
        double along = 20 * COS + 15 * SIN;
        assertNear(100 + along * COS, 50 + along * SIN, placement.place().getCenter());
        placement.updateAnchor();
        // The middle is 100 from the path's start, so the ratio is (100 + along) / 200.
        assertEquals((100 + along) / 200, placement.anchor.getRatio(), 1e-9);

        // dragTo must leave the label at the same snapped centre and rotated angle.
        source.dragTo(request);
        assertNear(100 + along * COS, 50 + along * SIN, label.getAnchor().getCenter());
        assertEquals(2 * Math.PI - 0.5, label.getAnchor().getAngle(), 1e-9);

    }
}
