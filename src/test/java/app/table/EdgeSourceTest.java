/*
 * Checks how an edge walker visits a node and how an EdgeSource step feeds that node's edges to
 * the walker's queue, with every test edge leaving `node`. The walker's `visited` bits and `queue`
 * list are set and read directly.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import java.util.List;
import org.junit.jupiter.api.Test;

class EdgeSourceTest {
    final Graph graph = new Graph();
    final Node start = graph.add(new Config());
    final Node node = graph.add(new Config());
    final Node seen = graph.add(new Config());
    final Node fresh = graph.add(new Config());
    final Node parent = graph.add(new Config());
    final EdgeWalker walker = new EdgeWalker(start, n -> n);

    Edge edge(Node target) {
        return graph.createEdge(node, target, new PolyLineEdgeRealizer());
    }

    @Test
    void aVisitTakesTheUnmarkedEdgesBackIntoTheWalk() {
        Edge toStart = edge(start);
        edge(fresh);
        edge(parent);
        edge(seen).setMarked(true);
        Edge toSeen = edge(seen);
        // With seen and parent visited, only the unmarked edges to start and to seen come back;
        // the edge to fresh and the marked edge are left out.
        walker.visited.set(seen.index());
        walker.visited.set(parent.index());

        assertEquals(List.of(toStart, toSeen), walker.visit(parent, node));
        assertTrue(toStart.isMarked() && toSeen.isMarked());
        assertTrue(walker.visited.get(node.index()));
        // The returned edges are now marked, so a second visit finds nothing.
        assertTrue(walker.visit(parent, node).isEmpty());
    }

    @Test
    void aStepHandsOverOneEdgePerCallWhileTheQueueIsEmpty() {
        Edge first = edge(start);
        Edge second = edge(start);
        Step step = new EdgeSource(walker, parent, node);
        // With an empty queue, a call queues one edge and returns false while edges remain.
        assertFalse(step.runNext());
        assertEquals(List.of(first), walker.queue);
        // A non-empty queue makes the step hand over nothing.
        assertFalse(step.runNext());
        assertEquals(List.of(first), walker.queue);
        walker.queue.clear();
        // After clearing, the last edge is queued and the call returns true.
        assertTrue(step.runNext());
        assertEquals(List.of(second), walker.queue);
    }
}
