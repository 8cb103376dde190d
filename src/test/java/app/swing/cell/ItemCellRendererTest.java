package app.swing.cell;

import static org.junit.jupiter.api.Assertions.*;

import app.table.LineDecoration;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ItemCellRendererTest {

    @Test
    void paintsALineEndingInTheDecorationInListAndTableCells() {
        Path2D.Double arrow = new Path2D.Double();
        arrow.moveTo(-8, -4);
        arrow.lineTo(0, 0);
        arrow.lineTo(-8, 4);
        arrow.closePath();
        ItemCellRenderer renderer = new ItemCellRenderer();

        // A 30x20 list cell with 1 px insets: line at y 10 from x 6 to 16, arrow tip at x 24.
        Component cell = renderer.getListCellRendererComponent(new JList(), new LineDecoration(arrow, 8, 0), 0, false, false);
        assertEquals(new Dimension(30, 20), cell.getPreferredSize());
        BufferedImage image = CellTestSupport.paint(cell, 30, 20);
        int ink = cell.getForeground().getRGB();
        assertEquals(ink, image.getRGB(10, 10));
        assertEquals(ink, image.getRGB(21, 10));
        assertNotEquals(ink, image.getRGB(10, 12));
        assertNotEquals(ink, image.getRGB(26, 10));
        assertNotEquals(ink, image.getRGB(24, 3));

        // With an offset of 3 the tip moves to x 21 and a bar marks the target at x 24, y 2 to 18.
        cell = renderer.getTableCellRendererComponent(new JTable(1, 1), new LineDecoration(arrow, 8, 3), false, false, 0, 0);
        image = CellTestSupport.paint(cell, 30, 20);
        assertEquals(ink, image.getRGB(18, 10));
        assertEquals(ink, image.getRGB(24, 2));
        assertEquals(ink, image.getRGB(24, 18));
        assertNotEquals(ink, image.getRGB(22, 10));
        assertNotEquals(ink, image.getRGB(25, 10));
    }
}
