package app.geom;

/**
 * A point, or a width and height pair.
 */
public class PortPoint extends java.awt.geom.Point2D.Double {
    public PortPoint(double x, double y) {
        super(x, y);
    }
}
