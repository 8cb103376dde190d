package app.table;

import app.geom.Point;
import app.graph.Edge;
import app.graph.GraphListener;

/**
 * Drops a running orthogonal edge drag when someone else adds or removes a bend of the dragged
 * edge: its handles may hold a bend that is gone.
 */
class OrthogonalGraphListener implements GraphListener {
    private final OrthogonalEdgeEditMode mode;

    OrthogonalGraphListener(OrthogonalEdgeEditMode mode) {
        this.mode = mode;
    }

    public void bendChanged(Edge edge, Point location, boolean added) {
        NodeView path = OrthogonalEdgeEditMode.activePathOf(mode);
        if (mode.isDragging() && path != null && path.getEdge() == edge) {
            OrthogonalEdgeEditMode.cancelDragOf(mode);
        }
    }
}
