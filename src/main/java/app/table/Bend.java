package app.table;

/**
 * A bend of a curve realizer.
 */
public class Bend extends PortView {
    boolean fixed;

    public Bend(NodeView owner, double x, double y) {
        super(owner, x, y);
    }

    /** A fixed bend counts for bounds and hits even when the path does not use bends. */
    public boolean isFixed() {
        return fixed;
    }
}
