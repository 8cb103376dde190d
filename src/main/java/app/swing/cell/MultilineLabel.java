/*
 * Paints text split at '\n' as stacked lines, each one font height below the one before.
 * getPreferredSize and paintComponent split the text the same way, so the measured box fits what
 * is painted.
 */
package app.swing.cell;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * A label that shows each line of its text, split at '\n', below the one before.
 */
@SuppressWarnings("serial")
class MultilineLabel extends JLabel {

    MultilineLabel() {
        setOpaque(true);
    }

    public Dimension getPreferredSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        // The limit -1 keeps trailing empty pieces, so "ab\n" gives two lines, "ab" and "", and
        // the height is 2 × font height plus the top and bottom insets.
        String[] lines = getText().split("\n", -1);
        int width = 0;
        for (int i = 0; i < lines.length; i++) {
            width = Math.max(width, metrics.stringWidth(lines[i]));
        }
        Insets insets = getInsets();
        return new Dimension(width + insets.left + insets.right, lines.length * metrics.getHeight() + insets.top + insets.bottom);
    }

    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        g.setColor(getForeground());
        g.setFont(getFont());
        FontMetrics metrics = g.getFontMetrics();
        Insets insets = getInsets();
        String[] lines = getText().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            // drawString takes the baseline, so adding the ascent keeps the first line below the
            // top inset.
            g.drawString(lines[i], insets.left, insets.top + metrics.getAscent() + i * metrics.getHeight());
        }
    }
}
