package app.table;

import app.graph.Edge;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * The port object at one end of an edge view: an outline placed by its parameter, an offset from
 * the centre of the end node.
 */
public class EdgeKey {
    /** The outline, around the key's place. */
    final Shape shape;
    /** The parameter: the key's place as an offset from the centre of its end node. */
    Translator point;
    /** The view and the end the key was last put at. */
    NodeView owner;
    boolean atSource;

    /** A key with the given outline at the centre of its end node. */
    public EdgeKey(Shape shape) {
        this(shape, new Translator(0, 0));
    }

    /** A key of no extent at the given offset. */
    public EdgeKey(Translator point) {
        this(new Rectangle2D.Double(), point);
    }

    EdgeKey(Shape shape, Translator point) {
        this.shape = shape;
        this.point = point;
    }

    /** The key at the source end of the view, or null. */
    public static EdgeKey getSourceKey(NodeView view) {
        return view.sourceKey;
    }

    public static EdgeKey getTargetKey(NodeView view) {
        return view.targetKey;
    }

    /** Puts the key at the source end of the view; null removes the key there. */
    public static void setSourceKey(EdgeKey key, NodeView view) {
        view.sourceKey = key;
        if (key != null) {
            key.owner = view;
            key.atSource = true;
        }
    }

    public static void setTargetKey(EdgeKey key, NodeView view) {
        view.targetKey = key;
        if (key != null) {
            key.owner = view;
            key.atSource = false;
        }
    }

    /** The edge of the view this key is at. */
    public Edge getEdge() {
        return owner.getEdge();
    }

    /** The key's place in world coordinates. */
    private Rectangle2D place() {
        Config node = atSource ? owner.getSourceConfig() : owner.getTargetConfig();
        return new Rectangle2D.Double(node.getCenterX() + point.getX(), node.getCenterY() + point.getY(), 0, 0);
    }

    /** True when the point lies inside the key's outline. */
    public boolean contains(double x, double y) {
        Rectangle2D at = place();
        return shape.contains(x - at.getX(), y - at.getY());
    }

    /** True when the key's outline meets r. */
    public boolean intersects(Rectangle2D r) {
        Rectangle2D at = place();
        return shape.intersects(r.getX() - at.getX(), r.getY() - at.getY(), r.getWidth(), r.getHeight());
    }

    /** The parameter. */
    public Translator getInterpolation() {
        return point;
    }

    public void setPoint(Translator point) {
        this.point = point;
    }

    /** The offset from the end node's centre. */
    public double getX() {
        return point.getX();
    }

    public double getY() {
        return point.getY();
    }
}
