package app.table;

import app.geom.Anchor;
import app.geom.PortPoint;

/**
 * A node label: a box of a fixed size that its model places in the node's box by a parameter.
 */
public class Segment {
    final Config owner;
    NodeLabelModel model;
    Object value;
    final double width;
    final double height;
    /** Where update last put the label while a handle is its parameter. */
    Anchor anchor;
    Cache cache;

    /** Creates a label and adds it to the owner's labels. */
    public Segment(Config owner, NodeLabelModel model, Object value, double width, double height) {
        this.owner = owner;
        this.model = model;
        this.value = value;
        this.width = width;
        this.height = height;
        owner.segments.add(this);
    }

    /** The parameter: the model's, or a handle while one is attached. */
    public Object getValue() {
        return value;
    }

    public NodeLabelModel getBend() {
        return model;
    }

    /** The label's box: where its handle put it, else where its model places it now. */
    public Anchor getAnchor() {
        return value instanceof BendHandle ? anchor : model.anchorOf(new PortPoint(width, height), owner, value);
    }

    public void reset(Object value) {
        this.value = value;
    }

    public void reset(NodeLabelModel model, Object value) {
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
