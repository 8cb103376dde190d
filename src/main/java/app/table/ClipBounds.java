package app.table;

import java.awt.geom.Point2D;

/**
 * The range the pointer may take during a drag; a new one is unbounded and is only narrowed.
 */
public class ClipBounds {
    private double minX = Double.NEGATIVE_INFINITY;
    private double maxX = Double.POSITIVE_INFINITY;
    private double minY = Double.NEGATIVE_INFINITY;
    private double maxY = Double.POSITIVE_INFINITY;

    public double getMinX() {
        return minX;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public double getMinY() {
        return minY;
    }

    public void setMinY(double minY) {
        this.minY = minY;
    }

    public double getMaxY() {
        return maxY;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }

    /** Moves p into the range. */
    public void clip(Point2D p) {
        p.setLocation(Math.max(minX, Math.min(maxX, p.getX())), Math.max(minY, Math.min(maxY, p.getY())));
    }

    /** True when (x, y) lies in the range, borders included. */
    public boolean contains(double x, double y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }
}
