package app.layout;

import app.geom.Point;

/**
 * An edge's path in a layout: its bends and its ports.
 */
public interface EdgeLayoutData {
    /** The number of bends. */
    int pointCount();

    /** Bend i, in absolute coordinates. */
    Point point(int i);

    /** The source port, relative to the centre of the source node. */
    Point startPoint();

    /** The target port, relative to the centre of the target node. */
    Point endPoint();
}
