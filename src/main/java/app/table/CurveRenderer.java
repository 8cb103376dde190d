package app.table;

import java.awt.Graphics2D;

import app.geom.Anchor;

/**
 * Renderer interface for curve shapes.
 */
public interface CurveRenderer {
    /**
     * Paints the given view.
     *
     * @param cm View to be painted.
     * @param g Defines the target Graphics object.
     */
    void paint(CurveView cm, Graphics2D g);

    /**
     * Paints a preview of the given view.
     *
     * @param cm View to be painted.
     * @param g Defines the target Graphics object.
     */
    void paintPreview(CurveView cm, Graphics2D g, double dx, double dy, double lamb,
            double angle);

    /**
     * Paints an outline of the given view.
     *
     * @param cm View to be painted.
     * @param g Defines the target Graphics object.
     */
    void paintOutline(CurveView cm, Graphics2D g, double dx, double dy, double lamb,
            double angle);

    /**
     * Create anchor for the given view.
     *
     * @param cm View to be painted.
     */
    Anchor createShape(CurveView cm);

    /**
     * Retrieve anchor for the given view.
     *
     * @param cm View to be painted.
     */
    Anchor getShapeBounds(CurveView cm);
}
