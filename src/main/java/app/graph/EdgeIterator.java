package app.graph;

import java.util.List;

/**
 * A forward cursor over a snapshot of edges; it stays usable when the edges change.
 */
public class EdgeIterator {
    private final Object[] edges;
    private int index;

    public EdgeIterator(List edges) {
        this.edges = edges.toArray();
    }

    /** True while the cursor is on an edge. */
    public boolean valid() {
        return index < edges.length;
    }

    public Edge edge() {
        return (Edge) edges[index];
    }

    public void advance() {
        index++;
    }
}
