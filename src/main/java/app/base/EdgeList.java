package app.base;

import java.util.HashMap;

/**
 * A map from edges to values, created by a graph.
 */
public class EdgeList extends HashMap implements DataMap {
    /** Stores the value for the edge. */
    public void set(Edge edge, Object value) {
        put(edge, value);
    }
}
