package app.geom;

/**
 * Vector arithmetic in world coordinates.
 */
public class Vector {
    /** The point of the segment (x1, y1)-(x2, y2) nearest to (px, py). */
    public static Point closestPoint(double px, double py, double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double length = dx * dx + dy * dy;
        double f = length == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * dx + (py - y1) * dy) / length));
        return new Point(x1 + f * dx, y1 + f * dy);
    }
}
