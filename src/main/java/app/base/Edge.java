package app.base;

/**
 * An edge, as the layout helpers name it; every edge is an {@link app.graph.Edge}.
 */
public abstract class Edge {
    /** The source node. */
    public abstract b.graph.Node source();

    /** The target node. */
    public abstract b.graph.Node target();

    /** True when source and target are the same node. */
    public abstract boolean isSelfLoop();
}
