/*
 * Checks that an Overlay added to an Editor is painted when the editor paints, and that
 * DrawableAdapter passes paint and getBounds through to the overlay it wraps.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class DrawableAdapterTest {
    /**
     * Fills a red 3 by 3 square at (2, 2) and reports those same bounds.
     */
    final Overlay overlay = new Overlay() {
        public void paint(Graphics2D g) {
            g.setColor(Color.RED);
            g.fillRect(2, 2, 3, 3);
        }

        public Rectangle getBounds() {
            return new Rectangle(2, 2, 3, 3);
        }
    };

    /**
     * Paints into a 10 by 10 RGB image, which starts black, and returns the pixel at (3, 3) inside
     * the square and the pixel at (0, 0) outside it.
     */
    static int[] paint(java.util.function.Consumer<Graphics2D> painter) {
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        painter.accept(g);
        g.dispose();
        return new int[] {image.getRGB(3, 3), image.getRGB(0, 0)};
    }

    @Test
    void theEditorPaintsOverlaysThroughTheAdapter() {
        Editor editor = new Editor();
        editor.setSize(10, 10);
        editor.addOverlay(overlay);
        assertArrayEquals(new int[] {Color.RED.getRGB(), Color.BLACK.getRGB()}, paint(editor::paint));

        DrawableAdapter adapter = new DrawableAdapter(overlay);
        assertArrayEquals(new int[] {Color.RED.getRGB(), Color.BLACK.getRGB()}, paint(adapter::paint));
        assertEquals(new Rectangle(2, 2, 3, 3), adapter.getBounds());
    }
}
