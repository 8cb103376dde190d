package app.table;

import java.awt.geom.Point2D;

/**
 * An end key's parameter: the key's offset from the centre of its end node.
 */
public class Translator extends Point2D.Double {
    public Translator(double dx, double dy) {
        super(dx, dy);
    }

    /** What makes parameters of this kind. */
    public Translator builder() {
        return this;
    }

    /** A parameter of this kind for the offset (dx, dy). */
    public Translator transform(double dx, double dy) {
        return new Translator(dx, dy);
    }
}
