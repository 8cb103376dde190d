package app.table.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A structure laid over some nodes of a graph: the grouping record that knows its nodes.
 */
public class EdgeLayout extends b.g.hierarchy.EdgeLayout {
    private final Set nodes = new HashSet();

    /** Creates the structure of a graph and registers it there. */
    public EdgeLayout(app.table.Graph graph) {
        super(graph);
    }

    /** Makes the node part of this structure. */
    public void add(b.graph.Node node) {
        nodes.add(node);
    }

    /** True when the node belongs to this structure. */
    public boolean contains(b.graph.Node node) {
        return nodes.contains(node);
    }
}
