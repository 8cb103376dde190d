package app.table;

import app.geom.Anchor;
import app.geom.Point;
import app.geom.PortPoint;
import app.layout.EdgeLayoutData;
import app.layout.NodeLayout;

/**
 * Places edge labels: the parameter, a Number (a LabelLayout also gives the angle), gives the
 * label's centre as a fraction of the path's length from the source port, through the bends, to
 * the target port.
 */
public class EdgeLabelModel {
    /** The box of a label of the given size (x width, y height) on the path between the two node boxes. */
    public Anchor anchorOf(PortPoint size, EdgeLayoutData path, NodeLayout source, NodeLayout target, Object param) {
        int n = path.pointCount();
        Point[] points = new Point[n + 2];
        points[0] = new Point(source.getX() + source.getWidth() * 0.5 + path.startPoint().getX(), source.getY() + source.getHeight() * 0.5 + path.startPoint().getY());
        for (int i = 0; i < n; i++) {
            points[i + 1] = path.point(i);
        }
        points[n + 1] = new Point(target.getX() + target.getWidth() * 0.5 + path.endPoint().getX(), target.getY() + target.getHeight() * 0.5 + path.endPoint().getY());
        double length = 0;
        for (int i = 1; i < points.length; i++) {
            length += points[i - 1].distance(points[i]);
        }
        double rest = ((Number) param).doubleValue() * length;
        int i = 1;
        while (i < n + 1 && rest > points[i - 1].distance(points[i])) {
            rest -= points[i - 1].distance(points[i]);
            i++;
        }
        double d = points[i - 1].distance(points[i]);
        double f = d == 0 ? 0 : rest / d;
        Point a = points[i - 1];
        Point b = points[i];
        return new Anchor(a.getX() + f * (b.getX() - a.getX()), a.getY() + f * (b.getY() - a.getY()), size.getX(), size.getY(),
                param instanceof LabelLayout ? ((LabelLayout) param).getAngle() : 0);
    }
}
