package app.graph;

import java.util.List;

/**
 * A forward cursor over a snapshot of edges, or of nodes; it stays usable when they change.
 */
public class EdgeIterator {
    private final Object[] items;
    private int index;

    public EdgeIterator(List items) {
        this.items = items.toArray();
    }

    /** True while the cursor is on an item. */
    public boolean valid() {
        return index < items.length;
    }

    public boolean hasNext() {
        return valid();
    }

    /** The current edge. */
    public Edge edge() {
        return (Edge) items[index];
    }

    /** The current node, for a cursor over nodes. */
    public Node currentNode() {
        return (Node) items[index];
    }

    public void advance() {
        index++;
    }

    public void next() {
        advance();
    }
}
