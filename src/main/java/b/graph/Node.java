package b.graph;

/**
 * A node of a graph, as the routing code names it; every node is an {@link app.graph.Edge2}.
 */
public abstract class Node {
}
