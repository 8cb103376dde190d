package app.table;

import app.geom.Anchor;
import app.geom.Point;

/**
 * A label model parameter: where a label's centre sits along the edge path, as a share of the
 * path length from the source, and the label's angle in radians.
 */
public class LabelLayout extends Number {
    final double ratio;
    final double angle;

    public LabelLayout(double ratio, double angle) {
        this.ratio = ratio;
        this.angle = angle;
    }

    /** The parameter for a box: the path point nearest its centre, and its angle. */
    static LabelLayout of(EdgePath path, Anchor box) {
        Point c = box.getCenter();
        double length = path.getLength();
        return new LabelLayout(length == 0 ? 0 : path.distanceOf(c.getX(), c.getY()) / length, box.getAngle());
    }

    public double getRatio() {
        return ratio;
    }

    public double getAngle() {
        return angle;
    }

    /** The share of the path length, as the label models read a Number parameter. */
    public double doubleValue() {
        return ratio;
    }

    public float floatValue() {
        return (float) ratio;
    }

    public long longValue() {
        return (long) ratio;
    }

    public int intValue() {
        return (int) ratio;
    }
}
