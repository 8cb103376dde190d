package app.layout;

import app.graph.Edge;
import app.graph.Node;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A computed layout: per node its box and label placements, per edge its path and label
 * placements.
 */
public class LayoutModel {
    final Map nodes = new HashMap();
    final Map nodeLabels = new HashMap();
    final Map edges = new HashMap();
    final Map edgeLabels = new HashMap();

    public NodeLayout nodeLayout(Node node) {
        return (NodeLayout) nodes.get(node);
    }

    public BendLayout[] bendLayouts(Node node) {
        return (BendLayout[]) nodeLabels.get(node);
    }

    /** The edge's path, or null when the layout has none. */
    public EdgeLayoutData edgeLayout(Edge edge) {
        return (EdgeLayoutData) edges.get(edge);
    }

    public PortLayout[] portLayouts(Edge edge) {
        return (PortLayout[]) edgeLabels.get(edge);
    }

    public void setNodeLayout(Node node, NodeLayout box) {
        nodes.put(node, box);
    }

    public void setBendLayouts(Node node, BendLayout[] labels) {
        nodeLabels.put(node, labels);
    }

    public void setEdgeLayout(Edge edge, EdgeLayoutData path) {
        edges.put(edge, path);
    }

    public void setPortLayouts(Edge edge, PortLayout[] labels) {
        edgeLabels.put(edge, labels);
    }

    /** The box around all node boxes and bends, or null when there are no nodes. */
    public Rectangle getBounds() {
        Rectangle2D r = null;
        for (Iterator it = nodes.values().iterator(); it.hasNext(); ) {
            NodeLayout box = (NodeLayout) it.next();
            Rectangle2D b = new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
            if (r == null) {
                r = b;
            } else {
                r.add(b);
            }
        }
        if (r == null) {
            return null;
        }
        for (Iterator it = edges.values().iterator(); it.hasNext(); ) {
            EdgeLayoutData path = (EdgeLayoutData) it.next();
            for (int i = 0; path != null && i < path.pointCount(); i++) {
                r.add(path.point(i));
            }
        }
        return r.getBounds();
    }
}
