package app.table;

import app.geom.Point;

/**
 * A handle that moves with a drag, starting from its location at the press.
 */
public interface Handle {
    /** The location at the press. */
    Point getLocation();

    /** True when the handle follows the drag in x only: it sits on a vertical segment. */
    boolean verticalRef();

    /** True when the handle follows the drag in y only: it sits on a horizontal segment. */
    boolean horizontalRef();

    /** Moves the handle to its location at the press plus (dx, dy), along the axes it follows. */
    void moveBy(double dx, double dy);
}
