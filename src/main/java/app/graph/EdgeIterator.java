package app.graph;

import java.util.List;

/**
 * A forward cursor over a snapshot of nodes.
 */
public class EdgeIterator {
    private final Object[] nodes;
    private int index;

    public EdgeIterator(List nodes) {
        this.nodes = nodes.toArray();
    }

    /** True while the cursor is on a node. */
    public boolean hasNext() {
        return index < nodes.length;
    }

    /** The current node. */
    public Edge2 currentEdge() {
        return (Edge2) nodes[index];
    }

    /** Moves to the next node. */
    public void next() {
        index++;
    }
}
