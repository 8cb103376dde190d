package b.graph;

/**
 * A node of a graph, as the routing code names it; every node is an {@link app.graph.Node}.
 */
public abstract class Node {
}
