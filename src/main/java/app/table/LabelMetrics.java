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
     * Where centre lies against the path, seen from the path end nearer to the given port object:
     * x is the distance along the path from that end to the nearest path point, y the distance of
     * centre from that point.
     */
    Point locate(EdgeEnd end, Point centre) {
        double along = path.distanceOf(centre.getX(), centre.getY());
        double off = path.pointAt(along).distance(centre);
        Point at = end.location();
        boolean fromSource = at.distance(path.pointAt(0)) <= at.distance(path.pointAt(path.getLength()));
        return new Point(fromSource ? along : path.getLength() - along, off);
    }
}
