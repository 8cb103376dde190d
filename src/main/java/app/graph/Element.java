package app.graph;

/**
 * A graph root: what edges and nodes belong to.
 */
public abstract class Element {
    /** Called by each new edge of this root. */
    protected void edgeAdded(Edge edge) {
    }
}
