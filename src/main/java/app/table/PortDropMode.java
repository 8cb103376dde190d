package app.table;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;

/**
 * Drops a port node onto an edge: a press on a node picks it as the port, dragging moves its box
 * with the pointer and previews the edge under the pointer, and the release splits that edge at
 * the port.
 */
public class PortDropMode extends EditMode {
    private final EdgeRouter router = new EdgeRouter();
    /** The picked node, or null while no drag runs. */
    private Node port;
    private WeakPaintable overlay;
    /** The last pointer position, from which the box moves. */
    private double lastX;
    private double lastY;

    /** Picks the topmost node whose box contains the point and starts painting its preview. */
    public void mousePressedLeft(double x, double y) {
        Graph graph = getGraph();
        for (int i = graph.nodes.size(); i-- > 0; ) {
            Node node = (Node) graph.nodes.get(i);
            if (graph.getConfig(node).contains(x, y)) {
                port = node;
                lastX = x;
                lastY = y;
                overlay = router.newOverlay();
                view.addOverlay(overlay);
                return;
            }
        }
    }

    /** Moves the port's box by the pointer's step and previews the edge under the pointer. */
    public void mouseDraggedLeft(double x, double y) {
        if (port != null) {
            Config box = getGraph().getConfig(port);
            box.setLocation(box.getX() + x - lastX, box.getY() + y - lastY);
            lastX = x;
            lastY = y;
            router.routeAt(view, x, y, overlay);
            getGraph().updateGraph();
        }
    }

    /** Removes the preview and splits the edge under the pointer at the port, unless it ends there. */
    public void mouseReleasedLeft(double x, double y) {
        super.mouseReleasedLeft(x, y);
        if (port != null) {
            view.removeOverlay(overlay);
            Point point = new Point(x, y);
            Edge edge = router.findHitEdge(view, point);
            if (edge != null && edge.getSource() != port && edge.getTarget() != port) {
                router.reroute(getGraph(), edge, point, port);
            }
            port = null;
            overlay = null;
        }
    }
}
