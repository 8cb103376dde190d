package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * What the editor paints over its canvas.
 */
interface Drawable {
    void renderTo(Graphics2D g);

    /** The area that renderTo covers. */
    Rectangle getBounds();
}
