package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a graph: its index and the edges at it.
 */
public class Node extends b.graph.Node {
    final Element root;
    final int index;
    /** The edges at this node, in order. */
    final List edges = new ArrayList();

    public Node(Element root, int index) {
        this.root = root;
        this.index = index;
    }

    /** The graph this node belongs to. */
    public Element getGraph() {
        return root;
    }

    /** This node's index in its graph. */
    public int index() {
        return index;
    }

    /** A cursor over the edges at this node. */
    public EdgeCursor edges() {
        return new EdgeCursor(edges);
    }
}
