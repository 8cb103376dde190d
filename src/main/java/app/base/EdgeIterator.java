package app.base;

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
    public boolean isValid() {
        return index < nodes.length;
    }

    /** The current node. */
    public b.graph.Node node() {
        return (b.graph.Node) nodes[index];
    }

    /** Moves to the next node. */
    public void next() {
        index++;
    }
}
