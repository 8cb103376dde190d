package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeIterator;
import app.layout.LayoutModel;
import app.layout.NodeLayout;

/**
 * A copy of a layout for the nodes and edges of a graph. A node the layout gives no box keeps a
 * copy of its current box.
 */
class ModelLayout extends LayoutModel {
    ModelLayout(Graph graph, LayoutModel layout) {
        for (EdgeIterator it = graph.nodes(); it.hasNext(); it.next()) {
            Node node = it.currentNode();
            NodeLayout box = layout.nodeLayout(node);
            setNodeLayout(node, box != null ? box : graph.getConfig(node).copy());
            setBendLayouts(node, layout.bendLayouts(node));
        }
        for (EdgeCursor it = graph.connections(); it.ok(); it.next()) {
            Edge edge = it.edge();
            setEdgeLayout(edge, layout.edgeLayout(edge));
            setPortLayouts(edge, layout.portLayouts(edge));
        }
    }
}
