package app.table;

import app.geom.Point;

/**
 * A handle on an edge end: the end's port slides along its node with the drag, in x (type 1) or
 * in y (type 2), so the end segment keeps its direction.
 */
public class SegmentHandle implements BendPointHandle {
    final EdgeEnd end;
    private final Axis port;
    private final Point origin;
    private final byte type;
    private final double originDx;
    private final double originDy;

    public SegmentHandle(EdgeEnd end, Axis port, Point origin, byte type) {
        this.end = end;
        this.port = port;
        this.origin = origin;
        this.type = type;
        this.originDx = port.dx;
        this.originDy = port.dy;
    }

    public Point getLocation() {
        return origin;
    }

    public boolean verticalRef() {
        return type == 1;
    }

    public boolean horizontalRef() {
        return type == 2;
    }

    /** True when the node has room for the port to slide along each axis the handle follows. */
    public boolean isMovable() {
        NodeShape node = end.node();
        return (type == 2 || node.getWidth() > 0) && (type == 1 || node.getHeight() > 0);
    }

    /** Where the end would be after a drag of (dx, dy); nothing moves. */
    public Point offsetBy(double dx, double dy) {
        return new Point(origin.x + (type == 2 ? 0 : dx), origin.y + (type == 1 ? 0 : dy));
    }

    /** Slides the port when it is movable. */
    public void moveBy(double dx, double dy) {
        if (isMovable()) {
            port.dx = originDx + (type == 2 ? 0 : dx);
            port.dy = originDy + (type == 1 ? 0 : dy);
            end.path.refresh();
        }
    }
}
