/*
 * Tests PolyLineEdgeRealizer on an edge from a node centred at (0,0) to one at (100,0) with bends
 * (30,40) and (70,40): bend editing, hit tests, bounds, painting, serialization and copying. Each
 * test gets a fresh edge from ModelFixture.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.io.GraphException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class PolyLineEdgeRealizerTest {
    final ModelFixture f = new ModelFixture();
    final PolyLineEdgeRealizer edge = f.edge(f.node(0, 0, 20), f.node(100, 0, 20), new PolyLineEdgeRealizer(), 30, 40, 70, 40);

    @Test
    void addsInsertsAndRemovesBends() {
        Bend first = edge.getBend(0);
        // Position 0 puts the new bend before the reference bend and 1 puts it after.
        Bend before = edge.addBend(20, 40, first, 0);
        Bend after = edge.addBend(50, 40, first, 1);
        assertArrayEquals(new double[] {20, 40, 30, 40, 50, 40, 70, 40}, ModelFixture.bends(edge));
        assertSame(after, edge.removeBend(after));
        assertSame(before, edge.removeBend(before));
        assertArrayEquals(new double[] {30, 40, 70, 40}, ModelFixture.bends(edge));
    }

    @Test
    void bendAtInsertsOnTheSegmentHit() {
        edge.bendAt(15, 20);
        // (15,20) is the midpoint of the segment from (0,0) to (30,40), so it goes first; (85,21)
        // lies within 1 of the last segment and goes last.
        edge.bendAt(50, 42);
        edge.bendAt(85, 21);
        assertArrayEquals(new double[] {15, 20, 30, 40, 50, 42, 70, 40, 85, 21}, ModelFixture.bends(edge));
        // (50,50) is 10 from the nearest segment, so no bend is added and the count stays 5.
        assertNull(edge.bendAt(50, 50));
        assertEquals(5, edge.bendCount());
    }

    @Test
    void hitsWithinFiveOfASegment() {
        assertTrue(edge.containsPoint(50, 44.9));
        // 44.9 is 4.9 from the segment at y=40 and hits; 45 is exactly 5 and misses, so the
        // distance must be under 5.
        assertFalse(edge.containsPoint(50, 45));
        // (15,20) lies on the segment from the source (0,0) to the first bend.
        assertTrue(edge.containsPoint(15, 20));
    }

    @Test
    void boundsCoverBendsAndEndPoints() {
        Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
        edge.addBoundsTo(r);
        // The source (0,0), the target (100,0) and the bends at y=40 span exactly 100 by 40.
        assertEquals(new Rectangle2D.Double(0, 0, 100, 40), r);
        assertTrue(edge.intersectsBounds(new Rectangle2D.Double(68, 38, 4, 4)));
        // This box holds no bend but crosses the segment at y=40, which is enough.
        assertTrue(edge.intersectsBounds(new Rectangle2D.Double(40, 35, 2, 10)));
        assertFalse(edge.intersectsBounds(new Rectangle2D.Double(40, 10, 5, 5)));
    }

    @Test
    void paintsItsPath() {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 60);
        edge.paint(g);
        // (50,40) lies on the middle segment and is painted black; (50,20) is off the path.
        assertEquals(Color.BLACK.getRGB(), image.getRGB(50, 40));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(50, 20));
    }

    @Test
    void writeDataRoundTripsAndRejectsOtherFormats() throws Exception {
        // The source axis (3,4) must survive the round trip, as the source x of 3 then shows.
        edge.setSourceAxis(new Axis(3, 4));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            edge.writeData(out);
        }
        byte[] data = bytes.toByteArray();
        PolyLineEdgeRealizer read = f.edge(f.node(0, 0, 20), f.node(100, 0, 20), new PolyLineEdgeRealizer());
        read.readData(new ObjectInputStream(new ByteArrayInputStream(data)));
        assertArrayEquals(ModelFixture.bends(edge), ModelFixture.bends(read));
        assertEquals(3, read.getSourcePoint().getX());
        // Changing this one byte of the written data makes readData reject it with GraphException.
        data[data.length - 4 * 8 - 4 - 4 * 8 - 1] = 1;
        assertThrows(GraphException.class, () -> read.readData(new ObjectInputStream(new ByteArrayInputStream(data))));
    }

    @Test
    void copyKeepsClassAndBends() {
        NodeView copy = edge.copy();
        assertEquals(PolyLineEdgeRealizer.class, copy.getClass());
        assertArrayEquals(ModelFixture.bends(edge), ModelFixture.bends(copy));
        // The copy's bends are new objects at the same points.
        assertNotSame(edge.getBend(0), copy.getBend(0));
    }
}
