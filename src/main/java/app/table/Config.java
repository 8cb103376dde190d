package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A node's realizer: its box, as an edge end attaches to it, and how it is painted.
 */
public class Config extends NodeShape implements app.layout.NodeLayout {
    /** Control-flow flags of the original code; they stay false. */
    public static boolean flag;
    public static boolean singleStep;
    public static boolean stopped;

    /** A copy with the same position and size. */
    public Config copy() {
        Config copy = new Config();
        copy.setLocation(x, y);
        copy.setSize(width, height);
        return copy;
    }

    /** Adds the box to r, replacing r when it holds no point yet (negative size). */
    public void addBounds(Rectangle2D r) {
        Rectangle2D box = new Rectangle2D.Double(x, y, width, height);
        if (r.getWidth() < 0 || r.getHeight() < 0) {
            r.setRect(box);
        } else {
            r.add(box);
        }
    }

    /** Paints the box. */
    public void paint(Graphics2D g) {
        Rectangle2D box = new Rectangle2D.Double(x, y, width, height);
        g.setColor(Color.WHITE);
        g.fill(box);
        g.setColor(Color.BLACK);
        g.draw(box);
    }

    /** The node's labels. */
    final java.util.List segments = new java.util.ArrayList();

    public double getMaxX() {
        return x + width;
    }

    public double getMaxY() {
        return y + height;
    }

    public int segmentCount() {
        return segments.size();
    }

    public Segment segment(int i) {
        return (Segment) segments.get(i);
    }
}
