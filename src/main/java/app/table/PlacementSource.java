package app.table;

import app.geom.Anchor;
import app.geom.Point;

/**
 * A label drag as it stood at the press: the press point, the label's box and centre, its
 * parameter, the path's direction there, the label model and the path metrics. Each drag step
 * places the label through an EdgeLabelPlacement.
 */
class PlacementSource {
    private final double offsetX;
    private final double offsetY;
    private final Point origin;
    private final LabelRouter router;
    private final LabelLayout parameter;
    private final LabelLayout layout;
    private final LabelMetrics metrics;
    private final Anchor position;

    PlacementSource(PortSegment label, LabelRouter router, double pressX, double pressY) {
        this.offsetX = pressX;
        this.offsetY = pressY;
        this.position = label.getAnchor();
        this.origin = position.getCenter();
        this.router = router;
        this.parameter = label.getParameter();
        EdgePath path = new EdgePath(label.getView());
        double distance = parameter.getRatio() * path.getLength();
        this.layout = new LabelLayout(parameter.getRatio(), path.angleAt(distance));
        this.metrics = new LabelMetrics(path, distance);
    }

    /** Moves the dragged label to the parameter for the pointer's place. */
    void dragTo(PlacementRequest request) {
        EdgeLabelPlacement placement = new EdgeLabelPlacement(this, request);
        placement.updateAnchor();
        placement.owner.setParameter(placement.anchor);
    }

    static double getOffsetX(PlacementSource source) {
        return source.offsetX;
    }

    static double getOffsetY(PlacementSource source) {
        return source.offsetY;
    }

    /** The label's centre at the press. */
    static Point getOrigin(PlacementSource source) {
        return source.origin;
    }

    static LabelRouter getRouter(PlacementSource source) {
        return source.router;
    }

    /** The label's parameter at the press. */
    static LabelLayout getAnchor(PlacementSource source) {
        return source.parameter;
    }

    /** The label's place with the path's direction there as angle, which auto-rotation uses. */
    static LabelLayout getLayout(PlacementSource source) {
        return source.layout;
    }

    static LabelMetrics getMetrics(PlacementSource source) {
        return source.metrics;
    }

    /** The label's box at the press. */
    static Anchor getPosition(PlacementSource source) {
        return source.position;
    }
}
