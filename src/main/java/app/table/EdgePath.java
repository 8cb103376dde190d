package app.table;

import app.geom.Point;
import app.geom.Vector;

/**
 * The polyline of an edge view, from the source port through the bends to the target port,
 * measured by the distance along it from the source.
 */
final class EdgePath {
    private final double[] xs;
    private final double[] ys;
    /** The distance from the source to each point. */
    private final double[] at;

    EdgePath(NodeView view) {
        this(view, view.getSourceConfig(), view.getTargetConfig());
    }

    /** The path of the view between ports on the given end nodes. */
    EdgePath(NodeView view, Config source, Config target) {
        int n = view.bendCount() + 2;
        xs = new double[n];
        ys = new double[n];
        at = new double[n];
        xs[0] = view.getSourceAxis().getX(source);
        ys[0] = view.getSourceAxis().getY(source);
        for (int i = 1; i < n - 1; i++) {
            xs[i] = view.getBend(i - 1).getX();
            ys[i] = view.getBend(i - 1).getY();
        }
        xs[n - 1] = view.getTargetAxis().getX(target);
        ys[n - 1] = view.getTargetAxis().getY(target);
        for (int i = 1; i < n; i++) {
            at[i] = at[i - 1] + Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
        }
    }

    double getLength() {
        return at[at.length - 1];
    }

    /** The index of the point ending the piece of path that holds the distance. */
    private int pieceAt(double distance) {
        int i = 1;
        while (i < at.length - 1 && at[i] < distance) {
            i++;
        }
        return i;
    }

    /** The point at a distance along the path; distances beyond the ends give the end points. */
    Point pointAt(double distance) {
        int i = pieceAt(distance);
        double length = at[i] - at[i - 1];
        double t = length == 0 ? 0 : Math.max(0, Math.min(1, (distance - at[i - 1]) / length));
        return new Point(xs[i - 1] + t * (xs[i] - xs[i - 1]), ys[i - 1] + t * (ys[i] - ys[i - 1]));
    }

    /** The direction of the path at a distance along it, in radians as atan2 gives it. */
    double angleAt(double distance) {
        int i = pieceAt(distance);
        return Math.atan2(ys[i] - ys[i - 1], xs[i] - xs[i - 1]);
    }

    /** The distance along the path to the path point nearest (x, y); the earlier one on ties. */
    double distanceOf(double x, double y) {
        double best = Double.POSITIVE_INFINITY;
        double distance = 0;
        for (int i = 1; i < at.length; i++) {
            Point p = Vector.closestPoint(x, y, xs[i - 1], ys[i - 1], xs[i], ys[i]);
            if (p.distanceSq(x, y) < best) {
                best = p.distanceSq(x, y);
                distance = at[i - 1] + p.distance(xs[i - 1], ys[i - 1]);
            }
        }
        return distance;
    }
}
