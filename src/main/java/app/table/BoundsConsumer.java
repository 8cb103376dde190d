package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Receives a rectangle together with the session it belongs to.
 * 
 */
public interface BoundsConsumer {
	/**
	 * The session identifies which host the bounds belong to.
	 */
	public void acceptBounds( Session host, Rectangle2D bounds );
}
