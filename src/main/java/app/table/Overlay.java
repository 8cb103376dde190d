package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something painted over the canvas, such as a drag preview.
 */
interface Overlay {
    void paint(Graphics2D g);

    /** The area that paint covers. */
    Rectangle getBounds();
}
