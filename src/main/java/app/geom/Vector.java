package app.geom;

/**
 * The difference between two points, and vector arithmetic on points.
 */
public class Vector {
    private final double dx;
    private final double dy;

    /** The vector from b to a. */
    public Vector(Point a, Point b) {
        this.dx = a.x - b.x;
        this.dy = a.y - b.y;
    }

    public double getDx() {
        return dx;
    }

    public double getDy() {
        return dy;
    }

    public double length() {
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** The point of the segment (x1, y1)-(x2, y2) nearest to (px, py). */
    public static Point closestPoint(double px, double py, double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double lengthSq = dx * dx + dy * dy;
        double t = lengthSq == 0 ? 0 : ((px - x1) * dx + (py - y1) * dy) / lengthSq;
        t = Math.max(0, Math.min(1, t));
        return new Point(x1 + t * dx, y1 + t * dy);
    }
}
