package app.table;

/**
 * The port at one edge end: an offset from the centre of the end node.
 */
public class Axis {
    double dx;
    double dy;

    public Axis() {
    }

    public Axis(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public Axis(Axis original) {
        this(original.dx, original.dy);
    }

    /** The absolute x of the port on the given node. */
    public double getX(Graph node) {
        return node.getCenterX() + dx;
    }

    /** The absolute y of the port on the given node. */
    public double getY(Graph node) {
        return node.getCenterY() + dy;
    }

    /** The absolute x of the port on the node. */
    public double xOffset(NodeShape node) {
        return getX(node);
    }

    /** The absolute y of the port on the node. */
    public double yOffset(NodeShape node) {
        return getY(node);
    }

    /** Sets the offset. */
    public void set(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
