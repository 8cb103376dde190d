package app.table;

import app.geom.Anchor;
import app.geom.PortPoint;
import app.layout.NodeLayout;

import java.awt.geom.Point2D;

/**
 * Places node labels: the parameter, a Point2D, gives the label's centre as fractions of the
 * node's width and height, (0.5, 0.5) being the node's centre.
 */
public class NodeLabelModel {
    /** The box of a label of the given size (x width, y height) in the node box. */
    public Anchor anchorOf(PortPoint size, NodeLayout box, Object param) {
        Point2D p = (Point2D) param;
        return new Anchor(box.getX() + p.getX() * box.getWidth(), box.getY() + p.getY() * box.getHeight(), size.getX(), size.getY());
    }
}
