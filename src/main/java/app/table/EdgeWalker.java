package app.table;

import app.graph.Edge;
import app.graph.Node;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;

/**
 * A walk over a graph from a start node, with a queue of edges handed to it, the nodes visited
 * so far and a lookup from the graph's nodes to the walk's nodes. At each node it visits, an
 * EdgeSource step hands over the node's edges that lead back into the walk.
 */
public class EdgeWalker {
    final LinkedList queue = new LinkedList();
    final NodeLookup lookup;
    final BitSet visited = new BitSet();
    private final Node start;

    public EdgeWalker(Node start, NodeLookup lookup) {
        this.start = start;
        this.lookup = lookup;
    }

    static Node getStart(EdgeWalker walker) {
        return walker.start;
    }

    void enqueue(Edge edge) {
        queue.add(edge);
    }

    /**
     * Visits node, reached from pending: takes and marks each unmarked edge of node that leads to
     * the start or a visited node other than pending, then marks node visited. Returns the edges
     * taken, in the node's edge order.
     */
    public List visit(Node pending, Node node) {
        Step step = new EdgeSource(this, pending, node);
        List taken = new ArrayList();
        boolean done;
        do {
            done = step.runNext();
            while (!queue.isEmpty()) {
                Edge edge = (Edge) queue.removeFirst();
                edge.setMarked(true);
                taken.add(edge);
            }
        } while (!done);
        visited.set(node.index());
        return taken;
    }
}
