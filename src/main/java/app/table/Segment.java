package app.table;

import app.geom.Anchor;
import app.geom.PortPoint;

/**
 * A node label: a box of a fixed size that its model places in the node's box by a parameter.
 */
public class Segment extends PlacedLabel {
    final Config owner;
    NodeLabelModel model;

    /** Creates a label and adds it to the owner's labels. */
    public Segment(Config owner, NodeLabelModel model, Object value, double width, double height) {
        super(value, width, height);
        this.owner = owner;
        this.model = model;
        owner.segments.add(this);
    }

    public NodeLabelModel getModel() {
        return model;
    }

    /** The label's box: where its handle put it, else where its model places it now. */
    public Anchor getAnchor() {
        return value instanceof BendHandle ? anchor : model.anchorOf(new PortPoint(width, height), owner, value);
    }

    public void reset(NodeLabelModel model, Object value) {
        this.model = model;
        this.value = value;
    }
}
