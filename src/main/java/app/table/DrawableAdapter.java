package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Adapts between Drawable and Overlay.
 */
class DrawableAdapter implements Drawable {
    private final Overlay drawable;

    DrawableAdapter(Overlay drawable) {
        this.drawable = drawable;
    }

    /**
     * renderTo and paint both forward to the overlay's paint, and bounds come from the overlay
     * unchanged.
     */
    public void renderTo(Graphics2D g) {
        drawable.paint(g);
    }

	public void paint(Graphics2D g) {
		drawable.paint(g);
	}

	public Rectangle getBounds() {
		return drawable.getBounds();
	}
}
