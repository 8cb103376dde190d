package app.table;

import app.graph.Edge;

/**
 * What a hit test found: a bend, else an edge, else nothing.
 */
public class HitResult {
    private final PortView bend;
    private final Edge edge;

    public HitResult(PortView bend, Edge edge) {
        this.bend = bend;
        this.edge = edge;
    }

    /** The bend hit, or null. */
    public PortView port() {
        return bend;
    }

    /** The edge hit (the bend's edge for a bend), or null. */
    public Edge edge() {
        return edge;
    }
}
