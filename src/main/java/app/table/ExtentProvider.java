package app.table;

import app.geom.PortPoint;

/**
 * Gives the smallest and largest size of a node, as width and height.
 */
public interface ExtentProvider {
    PortPoint minExtent();

    PortPoint maxExtent();
}
