package app.table;

import java.awt.Graphics2D;

/**
 * Defines a component that can be used to paint a node.
 *
 */
public interface Painter {

    /**
     * Draws the given node into g.
     */
    public void paint(final NodeView node, final Graphics2D g);
}
