package app.table;

/**
 * A view of a curve that a CurveRenderer paints; every edge view is one.
 */
public interface CurveView {
}
