package app.layout;

/**
 * A box set from its corners.
 */
public class TransformBuilder implements NodeLayout {
    double minX;
    double minY;
    double maxX;
    double maxY;

    /** Sets the upper left corner. */
    public void setMin(double x, double y) {
        minX = x;
        minY = y;
    }

    /** Sets the lower right corner. */
    public void setMax(double x, double y) {
        maxX = x;
        maxY = y;
    }

    public double getX() {
        return minX;
    }

    public double getY() {
        return minY;
    }

    public double getWidth() {
        return maxX - minX;
    }

    public double getHeight() {
        return maxY - minY;
    }
}
