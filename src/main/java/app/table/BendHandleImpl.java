package app.table;

import app.geom.Point;

/**
 * Keeps a movable segment end of an orthogonal edge drag within a distance of where it started,
 * along the axis its pair moves in (orientation 1: x, 0: y, -1: both), and the pointer inside the
 * mode's clip bounds.
 */
class BendHandleImpl extends LimitHandle {
    private final SegmentHandle segment;
    private final byte orientation;

    BendHandleImpl(OrthogonalEdgeEditMode mode, double limit, SegmentHandle segment, byte orientation) {
        super(mode, limit);
        this.segment = segment;
        this.orientation = orientation;
    }

    public Point limit(Point p) {
        Point start = OrthogonalEdgeEditMode.pressPointOf(mode);
        Point end = segment.offsetBy(p.x - start.x, p.y - start.y);
        double dx = end.x - segment.getLocation().x;
        double dy = end.y - segment.getLocation().y;
        // The pointer is held back by as much as the end overshoots the limit.
        double x = p.x - dx + Math.max(-limit, Math.min(limit, dx));
        double y = p.y - dy + Math.max(-limit, Math.min(limit, dy));
        return clip(new Point(orientation == 0 ? p.x : x, orientation == 1 ? p.y : y), false, false);
    }
}
