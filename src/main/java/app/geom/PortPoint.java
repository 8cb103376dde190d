package app.geom;

import java.awt.geom.Point2D;

/**
 * A pair of doubles; as a label size, x is the width and y the height.
 */
public class PortPoint extends Point2D.Double {
    public PortPoint(double x, double y) {
        super(x, y);
    }
}
