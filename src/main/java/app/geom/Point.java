package app.geom;

import java.awt.geom.Point2D;

/**
 * A point in world coordinates.
 */
public class Point extends Point2D.Double {
    /** The origin. */
    public static final Point ZERO = new Point(0, 0);

    public Point(double x, double y) {
        super(x, y);
    }

    /** The distance between two points. */
    public static double distanceBetween(Point p, Point q) {
        return p.distance(q);
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }
}
