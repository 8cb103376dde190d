package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the path of an edge view between its two end points.
 */
final class PathHitter {
    private PathHitter() {
    }

    /** Builds the polyline from p1 through the bends to p2; returns 0. */
    static byte buildPath(NodeView edge, GeneralPath path, Point2D p1, Point2D p2) {
        return buildPath(edge, path, p1, p2, 0);
    }

    /**
     * Builds the polyline from p1 through the bends to p2. With a positive factor each end is
     * cut where the path leaves its node's box scaled by that factor about its centre; returns
     * the number of ends cut.
     */
    static byte buildPath(NodeView edge, GeneralPath path, Point2D p1, Point2D p2, double factor) {
        int n = edge.bendCount() + 2;
        double[] xs = new double[n];
        double[] ys = new double[n];
        xs[0] = p1.getX();
        ys[0] = p1.getY();
        for (int i = 1; i < n - 1; i++) {
            xs[i] = edge.getBend(i - 1).getX();
            ys[i] = edge.getBend(i - 1).getY();
        }
        xs[n - 1] = p2.getX();
        ys[n - 1] = p2.getY();
        byte cut = 0;
        if (factor > 0) {
            cut += clip(edge.getSourceConfig(), factor, xs, ys, 0, 1);
            cut += clip(edge.getTargetConfig(), factor, xs, ys, n - 1, n - 2);
        }
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            path.lineTo(xs[i], ys[i]);
        }
        return cut;
    }

    /** Builds the straight path of an edge without bends. */
    static byte apply(NodeView edge, GeneralPath path, Point2D start, Point2D end) {
        return buildPath(edge, path, start, end);
    }

    /** Writes the already built path into target; returns 0. */
    static byte applyInto(NodeView edge, GeneralPath built, GeneralPath target, Point2D start, Point2D end) {
        target.append(built, false);
        return 0;
    }

    /** Moves point i to where the segment from it to point j leaves the scaled box; 1 if moved. */
    private static byte clip(Graph box, double factor, double[] xs, double[] ys, int i, int j) {
        double hw = box.getWidth() * factor / 2;
        double hh = box.getHeight() * factor / 2;
        double cx = box.getCenterX();
        double cy = box.getCenterY();
        double dx = xs[j] - xs[i];
        double dy = ys[j] - ys[i];
        if (Math.abs(xs[i] - cx) > hw || Math.abs(ys[i] - cy) > hh
                || Math.abs(xs[j] - cx) <= hw && Math.abs(ys[j] - cy) <= hh) {
            return 0;
        }
        double t = 1;
        if (dx != 0) {
            t = Math.min(t, ((dx > 0 ? cx + hw : cx - hw) - xs[i]) / dx);
        }
        if (dy != 0) {
            t = Math.min(t, ((dy > 0 ? cy + hh : cy - hh) - ys[i]) / dy);
        }
        xs[i] += t * dx;
        ys[i] += t * dy;
        return 1;
    }
}
