package app.table;

/**
 * One step of an algorithm that runs a piece at a time.
 */
interface Step {
    /** Runs the next piece; true once the step has nothing left. */
    boolean runNext();
}
