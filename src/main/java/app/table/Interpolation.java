package app.table;

/**
 * Something that can be put at a blend of its start and end states.
 */
public interface Interpolation {
    /** Moves to wFrom times the start state plus wTo times the end state. */
    void interpolate(double wFrom, double wTo);
}
