package app.swing.cell;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell label that paints its owner's line decoration over itself.
 */
@SuppressWarnings("serial")
class SeparatorTableRenderer extends DefaultTableCellRenderer {
    private final ItemCellRenderer owner;

    SeparatorTableRenderer(ItemCellRenderer owner) {
        this.owner = owner;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        owner.paintSeparator(this, g);
    }
}
