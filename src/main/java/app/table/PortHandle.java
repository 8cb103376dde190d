package app.table;

import app.geom.Point;

/**
 * A handle on a bend: the bend follows the drag in x (type 1), in y (type 2) or in both (type 3).
 */
public class PortHandle implements Handle {
    private final PortView bend;
    private final Point origin;
    private final byte type;

    public PortHandle(PortView bend, Point origin, byte type) {
        this.bend = bend;
        this.origin = origin;
        this.type = type;
    }

    /** The bend. */
    public PortView getPort() {
        return bend;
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

    public void moveBy(double dx, double dy) {
        bend.setLocation(origin.x + (type == 2 ? 0 : dx), origin.y + (type == 1 ? 0 : dy));
    }
}
