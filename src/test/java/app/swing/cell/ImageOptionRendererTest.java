/*
 * Tests ImageOptionRenderer in list and table cells, using red PNGs written to a JUnit temp
 * directory and plain icons. The checks cover the reported icon size and scale, the painted
 * pixels, the tooltip, and the text shown for a null value, a missing image or an unsupported
 * value. red and png build the test images.
 */
package app.swing.cell;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageOptionRendererTest {
    private static final int RED = Color.RED.getRGB();

    @TempDir
    File dir;

    private static BufferedImage red(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, width, height);
        return image;
    }

    private URL png(int width, int height) throws Exception {
        // Named by size, so different sizes get distinct files and a repeated size overwrites its
        // file.
        File file = new File(dir, width + "x" + height + ".png");
        ImageIO.write(red(width, height), "png", file);
        return file.toURI().toURL();
    }

    @Test
    void listScalesImagesToTheMaximumAndPaintsThemInTheCell() throws Exception {
        ImageOptionRenderer renderer = new ImageOptionRenderer(null, 48, 48);
        JList list = new JList();
        renderer.getListCellRendererComponent(list, new ImageItem(png(96, 64)), 0, false, false);
        // 96x64 fitted into 48x48 shrinks by min(48/96, 48/64) = 0.5 to 48x32; the expected scale
        // 2.0 is original over shown, 96/48.
        assertEquals("48x32 2.0", renderer.getIconWidth() + "x" + renderer.getIconHeight() + " " + renderer.scale);

        JLabel cell = (JLabel) renderer.getListCellRendererComponent(list, new ImageIcon(red(24, 16)), 0, false, false);
        // A 24x16 icon is enlarged to the same 48x32, so images grow as well as shrink to the
        // maximum; here the scale is 24/48 = 0.5.
        assertEquals("48x32 0.5", renderer.getIconWidth() + "x" + renderer.getIconHeight() + " " + renderer.scale);
        // The cell has 1 px insets, so the enlarged image covers x 1 to 48 and y 1 to 32.
        BufferedImage shown = CellTestSupport.paint(cell, 50, 34);
        assertEquals(RED, shown.getRGB(1, 1));
        assertEquals(RED, shown.getRGB(48, 32));
        // x 49 lies just past the image's right edge, 1 + 48, checked at mid-height.
        assertNotEquals(RED, shown.getRGB(49, 16));

        // A null value renders as a single space, not as empty text.
        assertEquals(" ", ((JLabel) renderer.getListCellRendererComponent(list, null, 0, false, false)).getText());
        URL url = png(8, 8);
        // A bare URL is not an accepted value: the renderer throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> renderer.getListCellRendererComponent(list, url, 0, false, false));
    }

    @Test
    void tableScalesTo48WithTheUrlAsTooltipAndShowsTheNoImageText() throws Exception {
        // The text source maps a key to "none: " + key, which is checked below. The 20x20 maximum
        // is not what the table cell scales to: the next assertion expects 48x32.
        ImageOptionRenderer renderer = new ImageOptionRenderer(key -> "none: " + key, 20, 20);
        JTable table = new JTable(1, 1);
        URL url = png(96, 64);
        JLabel cell = (JLabel) renderer.getTableCellRendererComponent(table, new ImageItem(url), false, false, 0, 0);
        assertEquals("48x32", renderer.getIconWidth() + "x" + renderer.getIconHeight());
        assertEquals(url.toString(), cell.getToolTipText());
        // A 16 px row shrinks the image again, to 24x16, and it fills the row from the top.
        BufferedImage shown = CellTestSupport.paint(cell, 60, 16);
        // Row 0 is the top of the image, and x 1 is its first column after the left inset.
        assertEquals(RED, shown.getRGB(1, 0));
        assertEquals(RED, shown.getRGB(24, 15));
        // x 25 is one past the 24 px image, which starts at x 1.
        assertNotEquals(RED, shown.getRGB(25, 8));

        // A URL to a file that was never written, so the item's image is missing.
        URL missing = new File(dir, "missing.png").toURI().toURL();
        cell = (JLabel) renderer.getTableCellRendererComponent(table, new ImageItem(missing), false, false, 0, 0);
        // A missing image shows the source's text for the key IMAGE_OPTION_ITEM.NO_IMAGE and
        // clears the tooltip.
        assertEquals("none: IMAGE_OPTION_ITEM.NO_IMAGE", cell.getText());
        assertNull(cell.getToolTipText());
        cell = (JLabel) new ImageOptionRenderer(null, 48, 48).getTableCellRendererComponent(table, null, false, false, 0, 0);
        // Without a text source, a null value falls back to the text "No image".
        assertEquals("No image", cell.getText());
    }
}
