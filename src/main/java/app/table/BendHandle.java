package app.table;

import app.geom.Anchor;
import app.geom.Point;

/**
 * A handle between two states. As a label parameter in an animation it puts its label at a blend
 * of a start box and an end box; as a drag limit it bounds where the pointer may take the dragged
 * handles (subclasses limit, the plain handle allows any place).
 */
public class BendHandle implements Interpolation {
    Anchor from;
    Anchor to;
    Anchor current;

    protected BendHandle() {
    }

    public BendHandle(Anchor from, Anchor to) {
        this.from = from;
        this.to = to;
        this.current = from;
    }

    /** Sets the box to wFrom times the start box plus wTo times the end box. */
    public void interpolate(double wFrom, double wTo) {
        Point a = from.getCenter();
        Point b = to.getCenter();
        current = new Anchor(wFrom * a.getX() + wTo * b.getX(), wFrom * a.getY() + wTo * b.getY(),
                wFrom * from.getWidth() + wTo * to.getWidth(), wFrom * from.getHeight() + wTo * to.getHeight());
    }

    /** The box the label belongs at. */
    public Anchor getAnchor() {
        return current;
    }

    /** The pointer location p as this handle allows it. */
    public Point limit(Point p) {
        return p;
    }
}
