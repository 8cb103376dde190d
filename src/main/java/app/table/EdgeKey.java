package app.table;

import app.graph.Edge;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * The port object at one end of an edge view, with its own shape in world coordinates.
 */
public class EdgeKey {
    final Shape shape;
    NodeView owner;

    public EdgeKey(Shape shape) {
        this.shape = shape;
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
        }
    }

    public static void setTargetKey(EdgeKey key, NodeView view) {
        view.targetKey = key;
        if (key != null) {
            key.owner = view;
        }
    }

    /** The edge of the view this key is at. */
    public Edge getEdge() {
        return owner.getEdge();
    }

    /** True when the point lies inside the key's shape. */
    public boolean contains(double x, double y) {
        return shape.contains(x, y);
    }

    /** True when the key's shape meets r. */
    public boolean intersects(Rectangle2D r) {
        return shape.intersects(r);
    }
}
