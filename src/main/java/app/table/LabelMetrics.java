package app.table;

import app.geom.Point;

/**
 * An edge path and a label's distance along it from the source, as a label drag measures them.
 */
class LabelMetrics {
    private final EdgePath path;
    private final double distance;

    LabelMetrics(EdgePath path, double distance) {
        this.path = path;
        this.distance = distance;
    }

    double getDistance() {
        return distance;
    }

    EdgePath getPath() {
        return path;
    }

    /**
     * Where centre lies against the path, seen from the given end: x is the distance along the
     * path from that end to the nearest path point, y the distance of centre from that point.
     */
    Point locate(EdgeEnd end, Point centre) {
        double along = path.distanceOf(centre.getX(), centre.getY());
        double off = path.pointAt(along).distance(centre);
        return new Point(end.isSource() ? along : path.getLength() - along, off);
    }
}
