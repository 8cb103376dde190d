package app.geom;

/**
 * Vector arithmetic on points.
 */
public class Vector {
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
