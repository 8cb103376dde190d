package b.graph;

import app.graph.Edge;
import app.table.Graph;
import app.table.NodeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A record of an edge's bends as they are now, for undoing a change.
 */
public class EdgeSnapshot {
    private final List bends = new ArrayList();

    public EdgeSnapshot(Edge edge) {
        NodeView view = ((Graph) edge.getGraph()).getView(edge);
        for (int i = 0; i < view.bendCount(); i++) {
            bends.add(view.getBend(i).getLocation());
        }
    }

    /** The bend locations, from source to target. */
    public List getBends() {
        return Collections.unmodifiableList(bends);
    }
}
