package app.table;

/**
 * Drags edge labels: a press on a label starts the drag, and each drag step places the label
 * where the pointer moved it, on the edge's path.
 */
public class LabelDragMode extends EditMode {
    /** The dragged label, or null while no drag runs. */
    private PortSegment label;
    private PlacementSource source;

    /** Starts dragging the label under the point, if any. */
    public void mousePressedLeft(double x, double y) {
        HitResult hit = view.getHitInfo(x, y, 1 << HitResult.LABEL, true);
        if (hit.isLabelHit()) {
            label = hit.getLabel();
            source = new PlacementSource(label, new LabelRouter(false), x, y);
        }
    }

    /** Places the label moved by the pointer's offset from the press. */
    public void mouseDraggedLeft(double x, double y) {
        if (source != null) {
            source.dragTo(new PlacementRequest(x, y, label));
            getGraph().updateGraph();
        }
    }

    /** Ends the drag. */
    public void mouseReleasedLeft(double x, double y) {
        super.mouseReleasedLeft(x, y);
        label = null;
        source = null;
    }
}
