package app.table;

import app.geom.PortPoint;

/**
 * Computes the smallest and largest size of a node, as width and height.
 */
public interface ExtentCalculator {
    PortPoint minExtent(GenericNode node);

    PortPoint maxExtent(GenericNode node);
}
