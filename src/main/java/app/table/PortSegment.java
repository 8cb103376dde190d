package app.table;

import app.geom.Anchor;
import app.geom.PortPoint;

/**
 * An edge label: a box of a fixed size that its model places on the edge's path by a parameter.
 */
public class PortSegment {
    final NodeView view;
    EdgeLabelModel model;
    Object value;
    final double width;
    final double height;
    /** Where update last put the label while a handle is its parameter. */
    Anchor anchor;
    Cache cache;

    /** Creates a label and adds it to the labels of the edge view. */
    public PortSegment(NodeView view, EdgeLabelModel model, Object value, double width, double height) {
        this.view = view;
        this.model = model;
        this.value = value;
        this.width = width;
        this.height = height;
        view.labels.add(this);
    }

    /** The parameter: the model's, or a handle while one is attached. */
    public Object getValue() {
        return value;
    }

    /** The label's box: where its handle put it, else where its model places it now. */
    public Anchor getAnchor() {
        return value instanceof BendHandle ? anchor
                : model.anchorOf(new PortPoint(width, height), view, view.getSourceConfig(), view.getTargetConfig(), value);
    }

    public void reset(Object value) {
        this.value = value;
    }

    public void reset(EdgeLabelModel model, Object value) {
        this.model = model;
        this.value = value;
    }

    /** Makes the handle the parameter, so that the label follows it. */
    public void attach(Cache cache, BendHandle handle) {
        this.cache = cache;
        this.value = handle;
        update();
    }

    /** Puts the label where its handle now points. */
    public void update() {
        if (value instanceof BendHandle) {
            anchor = ((BendHandle) value).getAnchor();
        }
    }
}
