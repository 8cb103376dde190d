package app.table;

/**
 * The view of an edge: its path on the canvas.
 */
public class NodeView {
}
