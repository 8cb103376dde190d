package app.table;

import java.awt.Graphics2D;

/**
 * A curve realizer that paints an overlay on top of its edge.
 */
public abstract class CurveShape extends CurveModel {
    CurveShape() {
    }

    CurveShape(CurveModel copy) {
        super(copy);
    }

    protected void paintEdge(Graphics2D g) {
        super.paintEdge(g);
        paintOverlay(g);
    }

    /** Paints the overlay. */
    protected abstract void paintOverlay(Graphics2D g);
}
