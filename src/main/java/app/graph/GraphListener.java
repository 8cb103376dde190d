package app.graph;

import app.geom.Point;

/**
 * Told when a bend of an edge's path was added or removed.
 */
public interface GraphListener {
    /** A bend at the location was added to (added true) or removed from the edge's path. */
    void bendChanged(Edge edge, Point location, boolean added);
}
