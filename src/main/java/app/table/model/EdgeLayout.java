package app.table.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A structure laid over some nodes of a graph.
 */
public class EdgeLayout {
    private final Set nodes = new HashSet();

    /** Makes the node part of this structure. */
    public void add(b.graph.Node node) {
        nodes.add(node);
    }

    /** True when the node belongs to this structure. */
    public boolean contains(b.graph.Node node) {
        return nodes.contains(node);
    }
}
