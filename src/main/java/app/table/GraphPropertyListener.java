package app.table;

import app.graph.GraphListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Ends an orthogonal edge drag when the view shows another graph ("Graph2D"): the graph listener
 * leaves the old graph and the drag is dropped.
 */
class GraphPropertyListener implements PropertyChangeListener {
    private final OrthogonalEdgeEditMode mode;

    GraphPropertyListener(OrthogonalEdgeEditMode mode) {
        this.mode = mode;
    }

    public void propertyChange(PropertyChangeEvent event) {
        GraphListener listener = OrthogonalEdgeEditMode.graphListenerOf(mode);
        if (listener != null && event.getOldValue() != null) {
            ((Graph) event.getOldValue()).removeGraphListener(listener);
        }
        OrthogonalEdgeEditMode.setGraphListener(mode, null);
        OrthogonalEdgeEditMode.cancelDragOf(mode);
    }
}
