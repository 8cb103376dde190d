/*
 * Tests SplineCurve, an edge view drawn as a spline through its bends. The tests cover how many
 * path pieces it draws, bend hit testing and editing, hit testing against the curve, the state
 * round trip with its format check, and OverlayCurve's copy and painting.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.io.GraphException;
import java.awt.geom.PathIterator;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class SplineCurveTest {
    final ModelFixture f = new ModelFixture();

    /** Counts the moveTo and lineTo pieces of a path, and checks they lie on y = x / 2 when asked. */
    static int[] pieces(NodeView view, boolean onLine) {
        int[] counts = new int[2];
        double[] c = new double[6];
        // Slot 0 counts moveTo pieces; slot 1 counts every other kind of piece.
        for (PathIterator it = view.getPath().getPathIterator(null); !it.isDone(); it.next()) {
            counts[it.currentSegment(c) == PathIterator.SEG_MOVETO ? 0 : 1]++;
            if (onLine) {
                // This checks the first point of every piece, the moveTo included, within 1e-3.
                assertEquals(c[0] / 2, c[1], 1e-3);
            }
        }
        return counts;
    }

    @Test
    void pathIsANaturalSplineOfTwelvePiecesASegment() {
        SplineCurve curve = f.edge(f.node(0, 0, 0), f.node(80, 0, 0), new SplineCurve(), 20, 30, 40, -30, 60, 30);
        // Three bends make four segments, and 4 x 12 = 48 pieces follow the one moveTo.
        assertArrayEquals(new int[] {1, 48}, pieces(curve, false));
        SplineCurve straight = f.edge(f.node(0, 0, 0), f.node(20, 10, 0), new SplineCurve(), 10, 5);
        // The ends (0, 0) and (20, 10) and the bend (10, 5) all lie on y = x / 2, so the spline
        // stays on that line.
        assertArrayEquals(new int[] {1, 24}, pieces(straight, true));
    }

    @Test
    void bendEditingFollowsTheSegmentHit() {
        SplineCurve curve = f.edge(f.node(0, 0, 0), f.node(40, 20, 0), new SplineCurve(), 20, 10);
        // Segment indices start at 1; a point off the curve gives 0.
        assertEquals(1, curve.findSegmentIndex(10, 5));
        assertEquals(2, curve.findSegmentIndex(30, 15));
        assertEquals(0, curve.findSegmentIndex(10, 30));
        assertNull(curve.bendAt(10, 30));
        // bendAt adds a bend where the curve is hit: (30, 15) on segment 2 goes after (20, 10),
        // and (10, 5) on segment 1 goes before it.
        Bend last = curve.bendAt(30, 15);
        Bend first = curve.bendAt(10, 5);
        assertArrayEquals(new double[] {10, 5, 20, 10, 30, 15}, ModelFixture.bends(curve));
        assertSame(last, curve.removeBend(last));
        assertTrue(curve.isPathDirty());
        // With two bends left, three segments give 36 pieces, all still on y = x / 2.
        assertArrayEquals(new int[] {1, 36}, pieces(curve, true));
        // With 0 as its last argument, last goes in just before first.
        curve.insertBend(last, first, 0);
        assertArrayEquals(new double[] {30, 15, 10, 5, 20, 10}, ModelFixture.bends(curve));
        SplineCurve straight = f.edge(f.node(0, 0, 0), f.node(40, 20, 0), new SplineCurve());
        // An edge without bends still takes a bend where its straight line is hit.
        straight.bendAt(20, 10);
        assertEquals(1, straight.bendCount());
    }

    @Test
    void theViewHitsTheDrawnCurveNotTheLinesBetweenItsBends() {
        SplineCurve curve = f.edge(f.node(0, 0, 40), f.node(400, 0, 40), new SplineCurve(), 100, 100, 200, 0, 300, 100);
        View canvas = new View(f.graph);
        // (50, 76.786) lies on the drawn curve, while (50, 50) lies only on the straight line from
        // the source to the first bend.
        assertTrue(curve.containsPoint(50, 76.786));
        assertFalse(curve.containsPoint(50, 50));
        assertSame(curve.getEdge(), canvas.getHitInfo(50, 76.786, -1, true).getEdge());
        assertFalse(canvas.getHitInfo(50, 50, -1, true).isEdgeHit());
    }

    @Test
    void stateRoundTripsWithFormatZeroOnly() throws Exception {
        SplineCurve curve = f.edge(f.node(0, 0, 0), f.node(40, 20, 0), new SplineCurve(), 20, 10, 30, 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            curve.writeData(out);
        }
        byte[] data = bytes.toByteArray();
        SplineCurve read = f.edge(f.node(0, 0, 0), f.node(40, 20, 0), new SplineCurve());
        read.readData(new ObjectInputStream(new ByteArrayInputStream(data)));
        assertArrayEquals(new double[] {20, 10, 30, 0}, ModelFixture.bends(read));
        // The byte chosen by this offset, counted back from the end of the stream, is set to 2;
        // readData must then reject the data with GraphException.
        data[data.length - 4 * 8 - 4 - 4 * 8 - 1] = 2;
        assertThrows(GraphException.class, () -> read.readData(new ObjectInputStream(new ByteArrayInputStream(data))));
        // copy keeps the runtime class, which is SplineCurve here.
        assertEquals(SplineCurve.class, curve.copy().getClass());
    }

    @Test
    void overlayCurveCopiesKeepTheirClassAndPaintOnlyThePath() {
        OverlayCurve curve = f.edge(f.node(0, 0, 0), f.node(40, 20, 0), new OverlayCurve(), 20, 10);
        assertEquals(OverlayCurve.class, curve.copy().getClass());
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(50, 30, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        curve.paint(image.createGraphics());
        int painted = 0;
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 30; y++) {
                if (image.getRGB(x, y) != 0) {
                    painted++;
                    // All points of this edge lie on y = x / 2, so any painted pixel must be on
                    // the curve or within 2 of that line.
                    assertTrue(curve.containsPoint(x, y) || Math.abs(y - x / 2.0) < 2);
                }
            }
        }
        // More than 40 painted pixels shows that the path was actually drawn.
        assertTrue(painted > 40);
    }
}
