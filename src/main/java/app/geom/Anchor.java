package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * The box of a label: its centre and size.
 */
public class Anchor {
    double x;
    double y;
    double width;
    double height;

    /** A box of the given size centred at (x, y). */
    public Anchor(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Point getCenter() {
        return new Point(x, y);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(x - width / 2, y - height / 2, width, height);
    }

    /** Boxes with the same centre and size are equal. */
    public boolean equals(Object o) {
        if (!(o instanceof Anchor)) {
            return false;
        }
        Anchor a = (Anchor) o;
        return x == a.x && y == a.y && width == a.width && height == a.height;
    }

    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y) * 17 + Double.hashCode(width) * 7 + Double.hashCode(height);
    }
}
