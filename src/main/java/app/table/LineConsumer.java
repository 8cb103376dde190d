/*
 * Declares a callback that takes one Line2D.
 */
package app.table;

import java.awt.geom.Line2D;

/**
 * Receives lines.
 * 
 */
interface LineConsumer {
	void acceptLine( Line2D line );
}
