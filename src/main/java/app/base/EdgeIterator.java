package app.base;

import java.util.List;

/**
 * A forward cursor over a snapshot of nodes.
 */
public class EdgeIterator extends app.graph.EdgeIterator {
    public EdgeIterator(List nodes) {
        super(nodes);
    }

    public boolean isValid() {
        return valid();
    }

    /** The current node. */
    public b.graph.Node node() {
        return currentNode();
    }
}
