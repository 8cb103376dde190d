package app.table;

import app.graph.Edge;
import app.graph.Edge2;
import app.graph.Element;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The graph: nodes with their realizers (Config), edges with their views (NodeView), and the
 * views showing it.
 */
public class Graph extends Element {
    /** Control-flow flags of the original code; they stay false. */
    public static boolean alloc;
    public static boolean flowFlag;

    final List nodes = new ArrayList();
    final List edges = new ArrayList();
    final Map configs = new HashMap();
    final Map views = new HashMap();
    /** The components repainted by updateGraph. */
    final List components = new ArrayList();

    /** Creates a node whose realizer is the given one. */
    public Edge2 add(Config realizer) {
        Edge2 node = new Edge2(this, nodes.size());
        nodes.add(node);
        configs.put(node, realizer);
        return node;
    }

    /** Creates an edge from source to target and binds the view to it. */
    public Edge restore(b.graph.Node source, b.graph.Node target, NodeView view) {
        Edge edge = new Edge(this, (Edge2) source, null, (Edge2) target, null, 0, 0);
        view.attach(edge);
        return edge;
    }

    protected void edgeAdded(Edge edge) {
        edges.add(edge);
    }

    /** Moves the edge to new end nodes; it keeps its view. */
    public void reconnect(Edge edge, b.graph.Node source, b.graph.Node target) {
        edge.reconnect((Edge2) source, (Edge2) target);
        getView(edge).refresh();
    }

    public b.graph.Node firstNode() {
        return nodes.isEmpty() ? null : (Edge2) nodes.get(0);
    }

    public b.graph.Node lastNode() {
        return nodes.isEmpty() ? null : (Edge2) nodes.get(nodes.size() - 1);
    }

    /** The realizer of a node. */
    public Config getConfig(b.graph.Node node) {
        return (Config) configs.get(node);
    }

    /** The view of an edge. */
    public NodeView getView(Edge edge) {
        return (NodeView) views.get(edge);
    }

    public NodeView nodeViewOf(Edge edge) {
        return getView(edge);
    }

    public NodeView nodeFor(Edge edge) {
        return getView(edge);
    }

    /** Repaints the components showing this graph. */
    public void updateGraph() {
        for (int i = 0; i < components.size(); i++) {
            ((java.awt.Component) components.get(i)).repaint();
        }
    }

    /** The box around all nodes and edges; empty (0,0,-1,-1) for an empty graph. */
    public Rectangle2D getBounds() {
        Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);
        for (int i = 0; i < nodes.size(); i++) {
            getConfig((Edge2) nodes.get(i)).addBounds(r);
        }
        for (int i = 0; i < edges.size(); i++) {
            NodeView view = getView((Edge) edges.get(i));
            if (view != null) {
                view.addBoundsTo(r);
            }
        }
        return r;
    }

    public double getX() {
        return getBounds().getX();
    }

    public double getY() {
        return getBounds().getY();
    }

    public double getWidth() {
        return getBounds().getWidth();
    }

    public double getHeight() {
        return getBounds().getHeight();
    }

    public double getCenterX() {
        return getX() + getWidth() / 2;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2;
    }

    /** The number of nodes. */
    public int edgeCount() {
        return nodes.size();
    }

    /** A cursor over the nodes. */
    public app.graph.EdgeIterator edges() {
        return new app.graph.EdgeIterator(nodes);
    }

    /** The number of edges. */
    public int connectionCount() {
        return edges.size();
    }

    /** A cursor over the edges. */
    public app.graph.EdgeCursor connections() {
        return new app.graph.EdgeCursor(edges);
    }
}
