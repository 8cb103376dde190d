package app.table;

import java.awt.geom.GeneralPath;

/**
 * A hit-test strategy for an edge view.
 */
public interface HitTester {
    /** True when (x, y) hits the edge. */
    boolean isHit(NodeView view, NodeList bends, GeneralPath path, double x, double y);

    /** The part of the edge at (x, y), or 0 for a miss. */
    int locateSide(NodeView view, NodeList bends, GeneralPath path, double x, double y);
}
