package app.table;

import app.geom.Anchor;
import app.geom.PortPoint;

/**
 * An edge label: a box of a fixed size that its model places on the edge's path by a parameter
 * (a share of the path length, as a LabelLayout or any Number).
 */
public class PortSegment extends PlacedLabel {
    final NodeView view;
    EdgeLabelModel model;

    /** Creates a label and adds it to the labels of the edge view. */
    public PortSegment(NodeView view, EdgeLabelModel model, Object value, double width, double height) {
        super(value, width, height);
        this.view = view;
        this.model = model;
        view.segments.add(this);
    }

    /** Creates a label placed by the given parameter and adds it to the labels of the view. */
    public PortSegment(NodeView view, double width, double height, LabelLayout parameter) {
        this(view, new EdgeLabelModel(), parameter, width, height);
    }

    /** A copy of original on another view, added to that view's labels. */
    PortSegment(NodeView view, PortSegment original) {
        this(view, original.model, original.value, original.width, original.height);
    }

    /** The edge view the label is on. */
    public NodeView getView() {
        return view;
    }

    /** The model's parameter as a LabelLayout; a plain Number is a share with angle 0. */
    LabelLayout getParameter() {
        return value instanceof LabelLayout ? (LabelLayout) value : new LabelLayout(((Number) value).doubleValue(), 0);
    }

    /** The label's box: where its handle put it, else where its model places it now. */
    public Anchor getAnchor() {
        return value instanceof BendHandle ? anchor
                : model.anchorOf(new PortPoint(width, height), view, view.getSourceConfig(), view.getTargetConfig(), value);
    }

    /** The parameter that puts the label where the box is, as near as the path allows. */
    public LabelLayout createParameter(Anchor box) {
        return LabelLayout.of(new EdgePath(view), box);
    }

    public void setParameter(LabelLayout parameter) {
        this.value = parameter;
    }

    public void reset(EdgeLabelModel model, Object value) {
        this.model = model;
        this.value = value;
    }
}
