package app.table;

/**
 * The shape of a node: its box in world coordinates.
 */
public class NodeShape extends Graph {
    /** Control-flow flag of the original code; it stays false. */
    public static boolean stop;

    double x;
    double y;
    double width;
    double height;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Moves the box's upper left corner. */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /** True when the point lies inside the box. */
    public boolean contains(double px, double py) {
        return px >= x && py >= y && px <= x + width && py <= y + height;
    }
}
