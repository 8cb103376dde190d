package app.table;

import app.geom.Anchor;

/**
 * A label on an edge view: a box of a fixed size that its model parameter places along the
 * edge path.
 */
public class PortSegment {
    final NodeView view;
    final double width;
    final double height;
    LabelLayout parameter;

    /** Creates a label on the view and adds it to the view's labels. */
    public PortSegment(NodeView view, double width, double height, LabelLayout parameter) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.parameter = parameter;
        view.segments.add(this);
    }

    /** A copy of original on another view, added to that view's labels. */
    PortSegment(NodeView view, PortSegment original) {
        this(view, original.width, original.height, original.parameter);
    }

    /** The edge view the label is on. */
    public NodeView getView() {
        return view;
    }

    /** The label's box on the edge path as it is now. */
    public Anchor getAnchor() {
        return parameter.boxOn(new EdgePath(view), width, height);
    }

    /** The parameter that puts the label where the box is, as near as the path allows. */
    public LabelLayout createParameter(Anchor box) {
        return LabelLayout.of(new EdgePath(view), box);
    }

    public void setParameter(LabelLayout parameter) {
        this.parameter = parameter;
    }
}
