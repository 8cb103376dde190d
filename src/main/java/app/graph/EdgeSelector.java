package app.graph;

/**
 * Names an edge for a selection call.
 */
public class EdgeSelector {
    private final Edge edge;

    public EdgeSelector(Edge edge) {
        this.edge = edge;
    }

    /** The edge to select. */
    public Edge edge() {
        return edge;
    }
}
