package app.table;

import app.anim.Animatable;
import app.geom.Point;

import java.awt.geom.Point2D;

/**
 * Animates a view's zoom and origin toward a target.
 */
public class ZoomAnimator implements Animatable {
    final View view;
    double zoom;
    Point centre;
    long duration;
    double startZoom;
    Point2D startCentre;

    public ZoomAnimator(View view) {
        this.view = view;
    }

    /** Sets the target zoom and origin and the length, and returns this animation. */
    public Animatable start(double zoom, Point centre, long duration) {
        this.zoom = zoom;
        this.centre = centre;
        this.duration = duration;
        return this;
    }

    /** Takes the view's zoom and origin as the start. */
    public void start() {
        startZoom = view.getZoom();
        startCentre = view.getOrigin();
    }

    public void interpolate(double t) {
        double dmt = 1.0 - t;
        view.setZoom(dmt * startZoom + t * zoom);
        view.setOrigin(dmt * startCentre.getX() + t * centre.getX(), dmt * startCentre.getY() + t * centre.getY());
    }

    /** Leaves the view at the target, also when the animation was cut short. */
    public void dispose() {
        view.setZoom(zoom);
        view.setOrigin(centre.getX(), centre.getY());
    }

    public long getDuration() {
        return duration;
    }
}
