package app.table;

import app.geom.Anchor;
import app.geom.Point;

import java.awt.geom.Rectangle2D;

/**
 * An edge label model: it keeps a label's centre on the edge path, turned by its parameter's
 * angle; an auto-rotated model turns a dragged label along the path.
 */
class LabelRouter {
    private final boolean autoRotated;

    LabelRouter(boolean autoRotated) {
        this.autoRotated = autoRotated;
    }

    boolean isAutoRotated() {
        return autoRotated;
    }

    /**
     * The box a label may take for the requested bounds: of their size, centred on the path
     * between the given end nodes at the point nearest their centre, at param's angle.
     */
    Anchor place(Rectangle2D bounds, NodeView view, Config source, Config target, LabelLayout param) {
        EdgePath path = new EdgePath(view, source, target);
        Point c = path.pointAt(path.distanceOf(bounds.getCenterX(), bounds.getCenterY()));
        return new Anchor(c.getX(), c.getY(), bounds.getWidth(), bounds.getHeight(), param.getAngle());
    }

    /**
     * The parameter that puts a label at the box on the view's path. This model needs neither
     * the current parameter nor the mode.
     */
    LabelLayout createLayout(Anchor box, NodeView view, LabelLayout current, byte mode) {
        return LabelLayout.of(new EdgePath(view), box);
    }
}
