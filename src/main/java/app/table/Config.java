package app.table;

/**
 * A node's realizer: its box, as an edge end attaches to it.
 */
public class Config extends NodeShape {
    /** Control-flow flags of the original code; they stay false. */
    public static boolean flag;
    public static boolean singleStep;
    public static boolean stopped;
}
