package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * The box of a label: its centre, size and rotation angle in radians.
 */
public class Anchor {
    double centerX;
    double centerY;
    double width;
    double height;
    double angle;

    public Anchor(double centerX, double centerY, double width, double height, double angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    /** An upright box of the given size centred at (centerX, centerY). */
    public Anchor(double centerX, double centerY, double width, double height) {
        this(centerX, centerY, width, height, 0);
    }

    public Anchor(Anchor original) {
        this(original.centerX, original.centerY, original.width, original.height, original.angle);
    }

    public Point getCenter() {
        return new Point(centerX, centerY);
    }

    /** Moves the box so that its centre lies at (x, y). */
    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    /** The smallest upright rectangle around the rotated box. */
    public Rectangle2D getBounds() {
        double cos = Math.abs(Math.cos(angle));
        double sin = Math.abs(Math.sin(angle));
        double w = width * cos + height * sin;
        double h = width * sin + height * cos;
        return new Rectangle2D.Double(centerX - w / 2, centerY - h / 2, w, h);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Boxes with the same centre, size and angle are equal. */
    public boolean equals(Object o) {
        if (!(o instanceof Anchor)) {
            return false;
        }
        Anchor a = (Anchor) o;
        return centerX == a.centerX && centerY == a.centerY && width == a.width && height == a.height && angle == a.angle;
    }

    public int hashCode() {
        return Double.hashCode(centerX) * 31 + Double.hashCode(centerY) * 17 + Double.hashCode(width) * 7 + Double.hashCode(height);
    }
}
