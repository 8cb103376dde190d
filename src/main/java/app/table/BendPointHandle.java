package app.table;

/**
 * A handle on a point of an edge's path that is not a bend: an end point.
 */
public interface BendPointHandle extends Handle {
}
