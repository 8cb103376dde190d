package app.table;

import app.geom.Point;
import app.graph.Edge;

/**
 * A bend of an edge view.
 */
public class PortView {
    final NodeView owner;
    double x;
    double y;
    boolean selected;

    public PortView(NodeView owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Point getLocation() {
        return new Point(x, y);
    }

    /** Moves the bend; the view's path follows. */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        owner.refresh();
    }

    /** The edge of the owning view. */
    public Edge getEdge() {
        return owner.getEdge();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Moves the bend by (dx, dy). */
    public void moveBy(double dx, double dy) {
        setLocation(x + dx, y + dy);
    }
}
