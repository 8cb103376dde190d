package app.table;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * A decoration drawn at the end of a line, such as an arrowhead. Its shape points along +x with
 * its tip at the origin and reaches length px back; offset is the gap between the tip and the
 * line's target.
 */
public class LineDecoration {
    private final Shape shape;
    private final double length;
    private final double offset;

    public LineDecoration(Shape shape, double length, double offset) {
        this.shape = shape;
        this.length = length;
        this.offset = offset;
    }

    public double getLength() {
        return length;
    }

    public double getOffset() {
        return offset;
    }

    /**
     * Fills the shape moved by xform, which places the tip.
     */
    public void paint(Graphics2D g, AffineTransform xform) {
        g.fill(xform.createTransformedShape(shape));
    }
}
