package app.base;

import java.util.List;

/**
 * A forward cursor over a snapshot of edges that knows their number.
 */
public class EdgeCursor extends app.graph.EdgeCursor {
    private final int size;

    public EdgeCursor(List edges) {
        super(edges);
        size = edges.size();
    }

    /** The number of edges, wherever the cursor stands. */
    public int size() {
        return size;
    }

    /** True while the cursor is on an edge. */
    public boolean isValid() {
        return ok();
    }
}
