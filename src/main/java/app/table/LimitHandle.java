package app.table;

import app.geom.Point;

import java.awt.geom.Point2D;

/**
 * Keeps the pointer of an orthogonal edge drag within a distance of the press point along each
 * axis, and inside the mode's clip bounds.
 */
class LimitHandle extends BendHandle {
    final OrthogonalEdgeEditMode mode;
    final double limit;

    LimitHandle(OrthogonalEdgeEditMode mode, double limit) {
        this.mode = mode;
        this.limit = limit;
    }

    public Point limit(Point p) {
        return clip(p, true, true);
    }

    /** p limited along x and/or y to the distance from the press point, then clipped. */
    Point clip(Point p, boolean inX, boolean inY) {
        Point start = OrthogonalEdgeEditMode.pressPointOf(mode);
        Point2D.Double q = new Point2D.Double(inX ? clamp(p.x, start.x) : p.x, inY ? clamp(p.y, start.y) : p.y);
        OrthogonalEdgeEditMode.clipBoundsOf(mode).clip(q);
        return new Point(q.x, q.y);
    }

    private double clamp(double value, double start) {
        return Math.max(start - limit, Math.min(start + limit, value));
    }
}
