package app.table;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeIterator;
import app.graph.Element;
import app.graph.GraphListener;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
    public Node add(Config realizer) {
        Node node = new Node(this, nodes.size());
        nodes.add(node);
        configs.put(node, realizer);
        return node;
    }

    /** Creates an edge from source to target that carries the view. */
    public Edge createEdge(b.graph.Node source, b.graph.Node target, NodeView view) {
        return new HookedNode(this, (Node) source, null, (Node) target, null, 0, 0, view);
    }

    protected void edgeAdded(Edge edge) {
        edges.add(edge);
    }

    /** Moves the edge to new end nodes; it keeps its view. */
    public void reconnect(Edge edge, b.graph.Node source, b.graph.Node target) {
        edge.reconnect((Node) source, (Node) target);
    }

    public b.graph.Node firstNode() {
        return nodes.isEmpty() ? null : (Node) nodes.get(0);
    }

    public b.graph.Node lastNode() {
        return nodes.isEmpty() ? null : (Node) nodes.get(nodes.size() - 1);
    }

    /** The realizer of a node. */
    public Config getConfig(b.graph.Node node) {
        return (Config) configs.get(node);
    }

    /** The view of an edge. */
    public NodeView getView(Edge edge) {
        return (NodeView) views.get(edge);
    }

    /** Repaints the components showing this graph. */
    public void updateGraph() {
        for (int i = 0; i < components.size(); i++) {
            ((java.awt.Component) components.get(i)).repaint();
        }
    }

    /** A live view of this graph's bounds. */
    public Rectangle2D getBounds() {
        return new CurveBounds(this);
    }

    /** The box around all nodes and edges; empty (0,0,-1,-1) for an empty graph. */
    Rectangle2D computeBounds() {
        Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);
        for (int i = 0; i < nodes.size(); i++) {
            getConfig((Node) nodes.get(i)).addBounds(r);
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
        return computeBounds().getX();
    }

    public double getY() {
        return computeBounds().getY();
    }

    public double getWidth() {
        return computeBounds().getWidth();
    }

    public double getHeight() {
        return computeBounds().getHeight();
    }

    public double getCenterX() {
        return getX() + getWidth() / 2;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2;
    }

    /** The number of port objects (EdgeEnd) on this node realizer; a GenericNode can hold some. */
    public int portCount() {
        return 0;
    }

    /** The port objects (EdgeEnd) on this node realizer. */
    public Iterator ports() {
        return Collections.emptyIterator();
    }

    // === CHANGES AND END POINTS ======================================

    /** The bend records added while the last compound change was open. */
    List changeRecords = new ArrayList();
    int changeDepth;
    b.g.hierarchy.EdgeLayout edgeLayout;

    /** Opens a compound change; a nested call joins the open one. */
    public void beginChange() {
        if (changeDepth++ == 0) {
            changeRecords = new ArrayList();
        }
    }

    /** Closes the change of the matching beginChange; closing the outermost one repaints. */
    public void endChange() {
        if (--changeDepth == 0) {
            updateGraph();
        }
    }

    /** Records an edge's bends, taken before they change, with the open compound change. */
    public void add(List bends) {
        changeRecords.add(bends);
    }

    /** The absolute source end point of the edge. */
    public Point getSourceLocation(Edge edge) {
        return getSourcePoint(edge);
    }

    public Point getTargetLocation(Edge edge) {
        return getTargetPoint(edge);
    }

    /** Moves the edge's source end to the absolute point p, setting its port offset. */
    public void setSourcePoint(Edge edge, Point p) {
        Config node = getConfig(edge.getSource());
        getView(edge).setSourceAxis(new Axis(p.getX() - node.getCenterX(), p.getY() - node.getCenterY()));
    }

    public void setTargetPoint(Edge edge, Point p) {
        Config node = getConfig(edge.getTarget());
        getView(edge).setTargetAxis(new Axis(p.getX() - node.getCenterX(), p.getY() - node.getCenterY()));
    }

    /** The grouping record of inter-edges, or null. */
    public b.g.hierarchy.EdgeLayout getEdgeLayout() {
        return edgeLayout;
    }

    public void setEdgeLayout(b.g.hierarchy.EdgeLayout edgeLayout) {
        this.edgeLayout = edgeLayout;
    }

    // === EDITING =====================================================

    /** Told when a bend of an edge's path was added or removed. */
    final List graphListeners = new ArrayList();

    /** A cursor over the selected bends of all edges. */
    public ListEntry selectedPorts() {
        List bends = new ArrayList();
        for (int i = 0; i < edges.size(); i++) {
            NodeView view = getView((Edge) edges.get(i));
            for (int j = 0; view != null && j < view.bendCount(); j++) {
                if (view.getBend(j).isSelected()) {
                    bends.add(view.getBend(j));
                }
            }
        }
        return new ListEntry(bends);
    }

    /** A cursor over the selected edges. */
    public EdgeIterator selectedEdges() {
        List selected = new ArrayList();
        for (int i = 0; i < edges.size(); i++) {
            NodeView view = getView((Edge) edges.get(i));
            if (view != null && view.isSelected()) {
                selected.add(edges.get(i));
            }
        }
        return new EdgeIterator(selected);
    }

    public void setSelected(Edge edge, boolean selected) {
        getView(edge).setSelected(selected);
    }

    public void select(Edge edge) {
        setSelected(edge, true);
    }

    /** The absolute source end point of the edge. */
    public Point getSourcePoint(Edge edge) {
        return getView(edge).getSourcePoint();
    }

    /** The absolute target end point of the edge. */
    public Point getTargetPoint(Edge edge) {
        return getView(edge).getTargetPoint();
    }

    public void addGraphListener(GraphListener listener) {
        graphListeners.add(listener);
    }

    public void removeGraphListener(GraphListener listener) {
        graphListeners.remove(listener);
    }

    /** Tells the listeners that the bend at the location was removed from the edge's path. */
    public void removeBend(Edge edge, Point location) {
        fireBendChanged(edge, location, false);
    }

    private void fireBendChanged(Edge edge, Point location, boolean added) {
        Object[] listeners = graphListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((GraphListener) listeners[i]).bendChanged(edge, location, added);
        }
    }

    /** The number of nodes. */
    public int nodeCount() {
        return nodes.size();
    }

    /** A cursor over the nodes. */
    public app.graph.EdgeIterator nodes() {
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
