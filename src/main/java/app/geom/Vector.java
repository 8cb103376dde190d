package app.geom;

/**
 * The difference between two points.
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
}
