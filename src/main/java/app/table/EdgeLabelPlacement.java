/*
 * Holds the router, layout, metrics and anchor taken from a PlacementSource, plus a label position
 * moved by the request's offset. place asks the router for a position from the label bounds and
 * the ends of the owning segment's edge. updateAnchor rebuilds the anchor from the current
 * position.
 */
package app.table;

import app.geom.Anchor;
import app.geom.Point;

final class EdgeLabelPlacement {
    final PortSegment owner;
    final LabelRouter router;
    final LabelLayout layout;
    final LabelMetrics metrics;
    Anchor position;
    LabelLayout anchor;

    EdgeLabelPlacement(PlacementSource source, PlacementRequest request) {
        // dx and dy are the request point relative to the source offset; the centre is set to the
        // origin plus that shift.
        double dx = request.getX() - PlacementSource.getOffsetX(source);
        double dy = request.getY() - PlacementSource.getOffsetY(source);
        Point origin = PlacementSource.getOrigin(source);
        this.owner = (PortSegment)request.getItem();
        this.router = PlacementSource.getRouter(source);
        this.anchor = PlacementSource.getAnchor(source);
        this.layout = PlacementSource.getLayout(source);
        this.metrics = PlacementSource.getMetrics(source);
        this.position = new Anchor(PlacementSource.getPosition(source));
        if (this.router.isAutoRotated()) {
            // With auto-rotation the label angle becomes 2π minus the layout angle.
            this.position.setAngle(6.283185307179586D - this.layout.getAngle());
        }

        this.position.setCenter(origin.getX() + dx, origin.getY() + dy);
    }

    double getRelativeDistance() {
        // For example, a distance of 30 on a path of length 120 gives 0.25.
        return this.metrics.getDistance() / this.getPathLength();
    }

    double getPathLength() {
        return this.metrics.getPath().getLength();
    }

    Point locate(EdgeEnd position) {
        return this.metrics.locate(position, this.position.getCenter());
    }

    Anchor place() {
        NodeView view = owner.getView();
        return this.router.place(this.position.getBounds(),
                view, view.getSourceConfig(),
                view.getTargetConfig(), this.anchor);
    }

    void updateAnchor() {
        this.anchor = this.router.createLayout(this.position, owner.getView(), this.anchor, (byte) 2);
    }
}
