package app.util;

import app.geom.Point;

import java.awt.geom.Point2D;

/**
 * Conversions between point types.
 */
public class Geometry {
    /** The point at the same place. */
    public static Point toPoint(Point2D p) {
        return new Point(p.getX(), p.getY());
    }
}
