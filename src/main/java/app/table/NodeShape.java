package app.table;

/**
 * The shape of a node: its box in world coordinates.
 */
public class NodeShape extends Graph {
    /** Control-flow flag of the original code; it stays false. */
    public static boolean stop;
}
