package app.table;

import app.geom.Anchor;
import app.geom.Point;

/**
 * A label parameter for animations: it puts its label at a blend of a start box and an end box.
 */
public class BendHandle implements Interpolation {
    final Anchor from;
    final Anchor to;
    Anchor current;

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
}
