package app.table;

import app.geom.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A port object on a node: a place, as an offset from the node's centre, that edge ends are
 * bound to and share. Made by source/target, it stands for one end of a path instead.
 */
public class EdgeEnd {
    /** The node realizer this end is on; set by GenericNode.addPort. */
    Graph owner;
    Axis offset = new Axis();
    /** The edges whose source, and whose target, is bound to this end. */
    final List sources = new ArrayList();
    final List targets = new ArrayList();

    public EdgeEnd() {
    }

    /** Binds the edge's source (atSource) or target end to this end. */
    public void bind(app.graph.Edge edge, boolean atSource) {
        (atSource ? sources : targets).add(edge);
    }

    /** The end the edge's source (atSource) or target is bound to, or null. */
    public static EdgeEnd find(GraphModel graph, app.base.Edge edge, boolean atSource) {
        return find(graph.getNodeRealizer(atSource ? edge.source() : edge.target()), edge, atSource);
    }

    private static EdgeEnd find(Graph node, Object edge, boolean atSource) {
        for (Iterator it = node.ports(); it.hasNext();) {
            EdgeEnd end = (EdgeEnd) it.next();
            if ((atSource ? end.sources : end.targets).contains(edge)) {
                return end;
            }
        }
        return null;
    }

    /** The end the realizer's source is bound to, or null. */
    public static EdgeEnd sourceEndOf(NodeView realizer) {
        return find(realizer.getSourceConfig(), realizer.getEdge(), true);
    }

    /** The end the realizer's target is bound to, or null. */
    public static EdgeEnd targetEndOf(NodeView realizer) {
        return find(realizer.getTargetConfig(), realizer.getEdge(), false);
    }

    /** An edge port at the end's place. */
    public static Axis createPort(EdgeEnd end) {
        return new Axis(end.offset);
    }

    /** Moves the end to the place of the edge port. */
    public static void applyPort(EdgeEnd end, Axis port) {
        end.offset = new Axis(port);
    }

    /** The edges whose source is bound to this end. */
    public app.base.EdgeCursor sourceEdges() {
        return new app.base.EdgeCursor(sources);
    }

    /** The edges whose target is bound to this end. */
    public app.base.EdgeCursor targetEdges() {
        return new app.base.EdgeCursor(targets);
    }

    /** The edges bound to this end, sources first; a self-loop bound at both ends comes twice. */
    public app.base.EdgeCursor edges() {
        List all = new ArrayList(sources);
        all.addAll(targets);
        return new app.base.EdgeCursor(all);
    }

    /** The absolute place of this end. */
    public Point location() {
        return new Point(offset.getX(owner), offset.getY(owner));
    }

    public Graph getNodeRealizer() {
        return owner;
    }

    /** For an end of a path: the path, and whether it is its source end. */
    NodeView path;
    boolean atSource;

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

    /** The node the path's end sits on. */
    NodeShape node() {
        return atSource ? path.getSourceShape() : path.getTargetShape();
    }
}
