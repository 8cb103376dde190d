package app.table;

/**
 * An edge realizer drawn as a curve through its bends; subclasses build the path.
 */
public class CurveModel extends NodeView {
    public CurveModel() {
    }

    public CurveModel(CurveModel original) {
        super(original);
    }

    /** A copy of <code>original</code> of this realizer's class. */
    public CurveModel createCopy(CurveModel original) {
        return new CurveModel(original);
    }

    public NodeView copy() {
        return createCopy(this);
    }

    public Bend getBend(int index) {
        return (Bend) super.getBend(index);
    }

    public Bend firstBend() {
        return (Bend) super.firstBend();
    }

    public Bend lastBend() {
        return (Bend) super.lastBend();
    }

    /** The source port (the source axis). */
    public Axis getSourcePort() {
        return getSourceAxis();
    }

    public void setSourcePort(Axis port) {
        setSourceAxis(port);
    }

    public Axis getTargetPort() {
        return getTargetAxis();
    }

    public void setTargetPort(Axis port) {
        setTargetAxis(port);
    }
}
