package app.table;

import app.graph.Element;

/**
 * The graph: nodes with their realizers, edges with their views.
 */
public class Graph extends Element {
    /** Control-flow flags of the original code; they stay false. */
    public static boolean alloc;
    public static boolean flowFlag;
}
