/*
 * Renders line decorations in JList and JTable cells. Each renderer method blanks and sizes a
 * shared label, then records the cell value as the current decoration. paintSeparator draws
 * whatever decoration the latest renderer call recorded, so painting must follow that call. It
 * draws a centred horizontal line, the decoration at its right end, and a vertical end line when
 * the decoration has an offset. The separator renderers built in the constructor are handed this
 * instance.
 */
package app.swing.cell;

import app.table.LineDecoration;
import app.table.Strokes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * This class knows how to render line decorations in a JList and a JTable.
 */
public class ItemCellRenderer implements ListCellRenderer, TableCellRenderer {

    private final DefaultListCellRenderer listRenderer;
    private final DefaultTableCellRenderer tableRenderer;

    // The decoration to draw, or null.
    private LineDecoration decoration = null;

    public ItemCellRenderer() {
        // Both delegates receive this renderer rather than a copy, so they share the decoration
        // field set below.
        listRenderer = new SeparatorListRenderer(this);
        tableRenderer = new SeparatorTableRenderer(this);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel panel = (JLabel) listRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        panel.setPreferredSize(new Dimension(30, 20));
        // The value's text is cleared so that only painted content shows in the cell.
        panel.setText("");
        // Any value that is not a LineDecoration, including null, leaves decoration null, and
        // paintSeparator then draws nothing.
        if (value instanceof LineDecoration) {
            decoration = (LineDecoration) value;
        } else {
            decoration = null;
        }
        return panel;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel panel = (JLabel) tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        panel.setPreferredSize(new Dimension(30, 20));
        panel.setText("");
        if (value instanceof LineDecoration) {
            decoration = (LineDecoration) value;
        } else {
            decoration = null;
        }
        return panel;
    }

    /**
     * Paints the current decoration onto the given component: a line
     * with the decoration at its end.
     */
    void paintSeparator(JComponent comp, Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        Dimension size = comp.getSize();

        if (decoration != null) {
            Color oldColor = g2.getColor();
            Stroke oldStroke = g2.getStroke();
            Object oldAntiAlias = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

            try {
                g2.setColor(comp.getForeground());
                g2.setStroke(Strokes.DEFAULT);

                Insets insets = comp.getInsets();
                if (insets == null) {
                    insets = new Insets(0, 0, 0, 0);
                }

                // Vertical centre inside the insets, e.g. height 20 with top and bottom insets of
                // 2 gives y = 2 + 8 = 10.
                int y = insets.top + ((int) ((size.getHeight() - insets.top - insets.bottom) / 2.0));
                // The line stops short of the decoration, e.g. width 30, length 6, offset 0 and no
                // insets end it at x = 19.
                g2.drawLine(insets.left + 5, y, (int) (size.getWidth() - 5.0 - decoration.getLength() - decoration.getOffset()) - insets.right, y);

                // The decoration's origin sits 5 pixels plus the offset in from the right edge, so
                // at x = 25 in the same example.
                AffineTransform xform = AffineTransform.getTranslateInstance(size.getWidth() - 5.0 - decoration.getOffset() - insets.right, y);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                decoration.paint(g2, xform);

                // With an offset, draw a vertical line at the end.
                if (decoration.getOffset() > 0) {
                    g2.drawLine((int) size.getWidth() - 5 - insets.right, insets.top + 1, (int) (size.getWidth() - 5.0) - insets.right, (int) (size.getHeight() - insets.bottom - 1.0));
                }
            } finally {
                // Restoring colour, stroke and antialiasing stops these settings leaking into
                // later painting on the shared Graphics.
                g2.setColor(oldColor);
                g2.setStroke(oldStroke);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAlias);
            }
        }
    }
}
