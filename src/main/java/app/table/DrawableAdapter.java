/*
 * Lets an overlay be used as a Drawable: renderTo and paint both draw through the overlay's paint,
 * and getBounds returns the overlay's bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Adapts between Drawable and Overlay.
 */
class DrawableAdapter implements Drawable {
    private final Overlay overlay;

    DrawableAdapter(Overlay overlay) {
        this.overlay = overlay;
    }

    public void renderTo(Graphics2D g) {
        overlay.paint(g);
    }

	public void paint(Graphics2D g) {
		overlay.paint(g);
	}

	public Rectangle getBounds() {
		return overlay.getBounds();
	}
}
