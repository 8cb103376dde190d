package app.table;

/**
 * One end of an edge's path: its port and the node the port sits on.
 */
public class EdgeEnd {
    final NodeView path;
    final boolean atSource;

    private EdgeEnd(NodeView path, boolean atSource) {
        this.path = path;
        this.atSource = atSource;
    }

    public static EdgeEnd source(NodeView path) {
        return new EdgeEnd(path, true);
    }

    public static EdgeEnd target(NodeView path) {
        return new EdgeEnd(path, false);
    }

    /** The node the end sits on. */
    NodeShape node() {
        return atSource ? path.getSourceShape() : path.getTargetShape();
    }
}
