package app.swing.cell;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

/**
 * List cell label that paints its owner's line decoration over itself.
 */
@SuppressWarnings("serial")
class SeparatorListRenderer extends DefaultListCellRenderer {
    private final ItemCellRenderer owner;

    SeparatorListRenderer(ItemCellRenderer owner) {
        this.owner = owner;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        owner.paintSeparator(this, g);
    }
}
