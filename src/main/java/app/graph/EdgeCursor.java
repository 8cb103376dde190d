package app.graph;

import java.util.List;

/**
 * A forward cursor over a snapshot of edges.
 */
public class EdgeCursor {
    private final Object[] edges;
    private int index;

    public EdgeCursor(List edges) {
        this.edges = edges.toArray();
    }

    /** True while the cursor is on an edge. */
    public boolean ok() {
        return index < edges.length;
    }

    /** The current edge. */
    public Edge edge() {
        return (Edge) edges[index];
    }

    /** Moves to the next edge. */
    public void next() {
        index++;
    }
}
