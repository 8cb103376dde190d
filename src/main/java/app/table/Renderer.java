/*
 * Grows the caller's rectangle to cover each label box a layout gives. Node labels are placed by
 * their layout model within the node's layout box, and edge labels along the edge's layout path
 * between its end nodes. The graph supplies only each label's width and height.
 */
package app.table;

import app.geom.PortPoint;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeIterator;
import app.graph.Element;
import app.layout.BendLayout;
import app.layout.EdgeLayoutData;
import app.layout.LayoutModel;
import app.layout.PortLayout;

import java.awt.geom.Rectangle2D;

/**
 * Measures what a graph shows under a layout.
 */
public class Renderer {
    /** Adds to r the boxes the layout gives the labels of the graph, and returns r. */
    public Rectangle2D computeBounds(Element element, LayoutModel layout, Rectangle2D r) {
        // The element must be a Graph, or the cast fails.
        Graph graph = (Graph) element;
        for (EdgeIterator it = graph.nodes(); it.hasNext(); it.next()) {
            Node node = it.currentNode();
            BendLayout[] labels = layout.bendLayouts(node);
            Config config = graph.getConfig(node);
            // A null label array skips the node; labels past the shorter of the two counts are
            // ignored.
            for (int i = 0; labels != null && i < Math.min(labels.length, config.segmentCount()); i++) {
                Segment label = config.segment(i);
                r.add(labels[i].getModel().anchorOf(new PortPoint(label.width, label.height), layout.nodeLayout(node), labels[i].getValue()).getBounds());
            }
        }
        for (EdgeCursor it = graph.connections(); it.ok(); it.next()) {
            Edge edge = it.edge();
            EdgeLayoutData path = layout.edgeLayout(edge);
            PortLayout[] labels = layout.portLayouts(edge);
            NodeView view = graph.getView(edge);
            // An edge with no layout path or no label layouts adds nothing.
            for (int i = 0; path != null && labels != null && i < Math.min(labels.length, view.segmentCount()); i++) {
                PortSegment label = view.getSegment(i);
                r.add(labels[i].getModel().anchorOf(new PortPoint(label.width, label.height), path,
                        layout.nodeLayout(edge.getSource()), layout.nodeLayout(edge.getTarget()), labels[i].getValue()).getBounds());
            }
        }
        // r is changed in place; with no labels it returns unchanged.
        return r;
    }
}
