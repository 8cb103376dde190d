package app.table;

import app.geom.Anchor;
import app.geom.PortPoint;

/**
 * An edge label: a box of a fixed size that its model places on the edge's path by a parameter
 * (a share of the path length, as a LabelLayout or any Number).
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

    /** The parameter: the model's, or a handle while one is attached. */
    public Object getValue() {
        return value;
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
