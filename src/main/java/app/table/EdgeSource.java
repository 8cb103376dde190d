package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;

/**
 * Step that hands the unmarked edges of a node to the owner while the
 * owner's queue is empty.
 */
final class EdgeSource implements Step {
    private final Node pending;
    private final EdgeCursor cursor;
    private final EdgeWalker owner;

    EdgeSource(EdgeWalker owner, Node pending, Node node) {
        this.owner = owner;
        this.pending = pending;
        cursor = node.edges();
    }

    // Returns true once all edges have been visited.
    public boolean runNext() {
        boolean isAlloc = Graph.alloc;
        if (isAlloc && cursor.ok()) {
            return !owner.queue.isEmpty();
        }
        // The cursor is created once, so edges are consumed across calls. The loop stops as soon
        // as the queue holds an edge, which hands over at most one edge per call.
        while (cursor.ok() && owner.queue.isEmpty()) {
            final Edge edge = cursor.edge();
            final Node vertex = owner.lookup.node(edge.target());

            // An edge qualifies if it is unmarked, its target is the start node or already
            // visited, and the target is not the pending node.
            if (!edge.isMarked()
                    && (vertex == EdgeWalker.getStart(owner) || owner.visited
                            .get(vertex.index())) && vertex != pending) {
                owner.enqueue(edge);
            }
            cursor.next();
        }
        return !cursor.ok();
    }
}
