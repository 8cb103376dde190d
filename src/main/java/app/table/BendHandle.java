package app.table;

import app.geom.Point;

/**
 * A handle that limits where the pointer may take the dragged handles.
 */
public class BendHandle {
    protected BendHandle() {
    }

    /** The pointer location p as this handle allows it; a plain bend handle allows any. */
    public Point limit(Point p) {
        return p;
    }
}
