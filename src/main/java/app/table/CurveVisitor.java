package app.table;

/**
 * Visitor for curve models.
 */
public interface CurveVisitor {
    /**
     * Accepts any CurveModel, including subclasses such as SplineCurve.
     */
    void visit(CurveModel curve);
}
