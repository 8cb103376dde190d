/*
 * Curve shape whose overlay painting is empty; createCopy builds another OverlayCurve, so copies
 * keep this behavior.
 */
package app.table;

import java.awt.Graphics2D;

/**
 * Curve shape that paints no overlay.
 */
final class OverlayCurve extends CurveShape {
    OverlayCurve() {
    }

    OverlayCurve(CurveModel copy) {
        super(copy);
    }

    public CurveModel createCopy(CurveModel copy) {
        return new OverlayCurve(copy);
    }

    protected void paintOverlay(Graphics2D g) {
    }
}
