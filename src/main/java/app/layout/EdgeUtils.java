package app.layout;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeIterator;
import app.table.Bend;
import app.table.Config;
import app.table.Graph;
import app.table.NodeView;

/**
 * Applies layouts to graphs.
 */
public class EdgeUtils {
    /**
     * Gives every node the box of the layout and every edge with a path in the layout that path:
     * its ports and as many bends at the layout's points. Edges the layout has no path for stay.
     */
    public static void route(Graph graph, LayoutModel layout) {
        for (EdgeIterator it = graph.nodes(); it.hasNext(); it.next()) {
            Node node = it.currentNode();
            NodeLayout box = layout.nodeLayout(node);
            Config config = graph.getConfig(node);
            config.setSize(box.getWidth(), box.getHeight());
            config.setLocation(box.getX(), box.getY());
        }
        for (EdgeCursor it = graph.connections(); it.ok(); it.next()) {
            Edge edge = it.edge();
            EdgeLayoutData path = layout.edgeLayout(edge);
            if (path == null) {
                continue;
            }
            NodeView view = graph.getView(edge);
            view.sourceAxis().set(path.startPoint().getX(), path.startPoint().getY());
            view.targetAxis().set(path.endPoint().getX(), path.endPoint().getY());
            while (view.bendCount() > path.pointCount()) {
                view.removeBend((Bend) view.lastBend());
            }
            for (int i = 0; i < path.pointCount(); i++) {
                Point p = path.point(i);
                if (i < view.bendCount()) {
                    view.getBend(i).setLocation(p.getX(), p.getY());
                } else {
                    view.appendBend(p.getX(), p.getY());
                }
            }
            view.refresh();
        }
    }
}
