/*
 * Splits an edge at a node under a point. findHitEdge picks an edge under the point but outside
 * both end nodes, and reroute wraps rerouteEdge in one graph change. rerouteEdge connects the edge
 * to the port node, creates a second edge between the port and the old end with a copied view, and
 * shares bends and segment anchors between the two. paintEdge and computeBounds draw and size a
 * selected copy of an edge for the overlay. When rerouteEnabled is set, bends left inside the port
 * node are trimmed afterwards.
 */
package app.table;

import b.g.hierarchy.EdgeLayout;
import app.geom.Anchor;
import app.geom.Point;
import app.geom.Vector;
import app.graph.Edge;
import b.graph.EdgeSnapshot;
import b.graph.Node;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class EdgeRouter {
    private static final String TARGET_PORT_KEY = "HierarchyManager.InterEdgeData.TARGET_PORT";
    private boolean enabled = true;
    private boolean rerouteEnabled;
    static Class cachedClass;
    private static final long key = BitTableSource.create(-4661681511847573220L, -7758812088291501752L, null).mix(64315454359078L);

    WeakPaintable newOverlay() {
        return new WeakPaintable(this);
    }

    /**
     * The overlay must be one made by newOverlay, since it is cast to WeakPaintable; the bound
     * edge is null when nothing under the point qualifies.
     */
    void routeAt(View view, double x, double y, Overlay overlay) {
        Point point = new Point(x, y);
        Edge edge = findHitEdge(view, point);
        ((WeakPaintable) overlay).bind(view.getGraph(), edge, point);
    }

    /**
     * Builds a throwaway Graph holding copies of the end nodes (only one for a self-loop, so the
     * first and last node are the same) and a copied view with its own axis copies, then paints
     * that copy as selected; the passed view is not marked selected.
     */
    protected void paintEdge(Graphics2D g, NodeView view, Point point) {
        Graph graph = new Graph();
        graph.add(view.getSourceConfig().copy());
        if (!view.getEdge().isSelfLoop()) {
            graph.add(view.getTargetConfig().copy());
        }

        NodeView copy = view.copy();
        copy.setSourceAxis(new AxisCopy(copy.getSourceAxis()));
        copy.setTargetAxis(new AxisCopy(copy.getTargetAxis()));

        graph.createEdge(graph.firstNode(), graph.lastNode(), copy);
        copy.setSelected(true);
        copy.paint(g);
    }

    protected Rectangle computeBounds(NodeView view, Point point) {
        Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
        view.addBoundsTo(bounds);
        view.getSourceConfig().addBounds(bounds);
        view.getTargetConfig().addBounds(bounds);

        // The bounds of the view and both end nodes are rounded outward to whole units, e.g. x
        // from 2.3 to 7.6 gives left 2 and width 6.
        int left = (int) Math.floor(bounds.getX());
        int top = (int) Math.floor(bounds.getY());
        int right = (int) Math.ceil(bounds.getX() + bounds.getWidth());
        int bottom = (int) Math.ceil(bounds.getY() + bounds.getHeight());

        return new Rectangle(left, top, right - left, bottom - top);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * An edge qualifies only if it belongs to this view's graph and the point is outside both
     * ends. Each end is tested against its EdgeKey when one is set, otherwise against the end
     * node's box.
     */
    protected Edge findHitEdge(View view, Point point) {
        double x = point.getX();
        double y = point.getY();
        Edge edge = findEdgeAt(view, x, y);
        Graph graph = view.getGraph();
        if (edge != null && edge.getGraph() == graph) {
            NodeView edgeView = graph.getView(edge);
            EdgeKey sourceKey = EdgeKey.getSourceKey(edgeView);
            if (sourceKey == null ? !graph.getConfig(edge.getSource()).contains(x, y) : !sourceKey.contains(x, y)) {
                EdgeKey targetKey = EdgeKey.getTargetKey(edgeView);
                if (targetKey == null ? !graph.getConfig(edge.getTarget()).contains(x, y) : !targetKey.contains(x, y)) {
                    return edge;
                }
            }
        }

        return null;
    }

    /**
     * A direct edge hit wins; a bend, port or label hit yields its edge only if that edge view is
     * visible and itself contains the point.
     */
    private Edge findEdgeAt(View view, double x, double y) {
        HitResult hit = hitTest(view, x, y);
        if (hit.isEdgeHit()) {
            return hit.getEdge();
        }

        if (hit.isBendHit()) {
            Edge edge = hit.getBend().getEdge();
            NodeView edgeView = view.getGraph().getView(edge);
            if (edgeView.isVisible() && edgeView.contains(x, y)) {
                return edge;
            }
        } else if (hit.isPortHit()) {
            Edge edge = hit.getPort().getEdge();
            NodeView edgeView = view.getGraph().getView(edge);
            if (edgeView.isVisible() && edgeView.contains(x, y)) {
                return edge;
            }
        } else if (hit.isLabelHit()) {
            NodeView edgeView = hit.getLabel().getView();
            if (edgeView.isVisible() && edgeView.contains(x, y)) {
                return edgeView.getEdge();
            }
        }

        return null;
    }

    /**
     * finally ends the change even when rerouting throws, so beginChange and endChange stay
     * paired.
     */
    protected void reroute(Graph graph, Edge edge, Point point, Node port) {
        graph.beginChange();
        try {
            rerouteEdge(graph, edge, point, port);
        } finally {
            graph.endChange();
        }
    }

    private void rerouteEdge(Graph graph, Edge edge, Point point, Node port) {
        boolean singleStep = Config.singleStep;
        // Recording the bends and every segment's anchor before the split lets each anchor be
        // handed afterwards to whichever half lies nearer.
        graph.add(new EdgeSnapshot(edge).getBends());
        NodeView sourceView = graph.getView(edge);
        Anchor[] anchors = new Anchor[sourceView.segmentCount()];

        for (int i = 0; i < anchors.length; ++i) {
            PortSegment segment = sourceView.getSegment(i);
            anchors[i] = segment.getAnchor();

            if (singleStep) {
                break;
            }
        }

        // The copy becomes the view of the second edge that moveEndpoint creates.
        NodeView targetView = sourceView.copy();
        // Index k is the segment ending at bend k; an index equal to the bend count means the last
        // segment, into the target node.
        int segmentIndex = findNearestSegment(sourceView, point);

        Point newPoint;
        NodeView first;
        NodeView second;

        block: {
            if (segmentIndex > -1) {
                newPoint = computeBendPoint(graph, edge, sourceView, segmentIndex, point);
                moveEndpoint(graph, edge, port, targetView);

                // After moveEndpoint the edge usually ends at port, so first is the old view,
                // running from source to port, and second is the copy, running from port to the
                // old end.
                boolean rerouteTarget = edge.getTarget() == port;
                first = rerouteTarget ? sourceView : targetView;
                second = rerouteTarget ? targetView : sourceView;

                // Splitting at segment 0 leaves first without bends, and an index past the last
                // bend leaves second without bends; both cases skip the loops below.
                if (segmentIndex < 1) {
                    first.clearBends();
                    if (!singleStep) {
                        break block;
                    }
                }

                if (segmentIndex > sourceView.bendCount() - 1) {
                    second.clearBends();
                    if (!singleStep) {
                        break block;
                    }
                }

                // first keeps the bends before the index and second keeps the rest: with bends b0
                // to b3 and index 2, first keeps b0 and b1, and second keeps b2 and b3.
                for (int i = first.bendCount(); i-- > segmentIndex; ) {
                    first.removeBend(first.getBend(i));
                    if (singleStep) {
                        break;
                    }
                }

                for (int i = segmentIndex; i-- > 0; ) {
                    second.removeBend(second.getBend(i));
                    if (singleStep) {
                        break;
                    }
                }
            } else {
                newPoint = point;
                moveEndpoint(graph, edge, port, targetView);
            }
        }

        {
            boolean rerouteTarget = edge.getTarget() == port;
            first = rerouteTarget ? sourceView : targetView;
            second = rerouteTarget ? targetView : sourceView;
            Config config = graph.getConfig(port);
            // The split point is kept only if it lies inside the port node's box; otherwise both
            // new ends meet at the box centre.
            Point clamped = config.contains(newPoint.getX(), newPoint.getY())
                    ? newPoint
                    : new Point(config.getCenterX(), config.getCenterY());

            graph.setSourcePoint(second.getEdge(), clamped);
            graph.setTargetPoint(first.getEdge(), clamped);
            // With the EdgeKeys at the port cleared, later hit tests there use the port node's
            // box.
            EdgeKey.setSourceKey(null, second);
            EdgeKey.setTargetKey(null, first);

            // Walking from the highest index down keeps the indices still to visit valid after
            // removeSegment. Each saved anchor goes to the view whose segment at that index is
            // nearer, and the other view drops that segment.
            for (int i = anchors.length; i-- > 0; ) {
                PortSegment firstSegment = sourceView.getSegment(i);
                PortSegment secondSegment = targetView.getSegment(i);

                if (singleStep) {
                    return;
                }

                if (squaredDistance(anchors[i], firstSegment.getAnchor()) > squaredDistance(anchors[i], secondSegment.getAnchor())) {
                    secondSegment.setParameter(secondSegment.createParameter(anchors[i]));
                    sourceView.removeSegment(i);
                    if (!singleStep) {
                        continue;
                    }
                }

                firstSegment.setParameter(firstSegment.createParameter(anchors[i]));
                targetView.removeSegment(i);
                if (singleStep) {
                    break;
                }
            }
        }

        // Both halves get the same optional bend trimming at the port.
        routeIfNeeded(graph, edge, port);
        routeNewEdgeIfNeeded(graph, targetView.getEdge(), port);
    }

    /**
     * Unless the edge is an inter-edge of an EdgeLayout, it is reconnected to end at port and a
     * new edge runs from port to the old target with the given view. For an inter-edge, the graph
     * edge stays connected and the layout's real endpoints change instead. Port replaces the real
     * target when the edge's target is that real target, otherwise the real source when its source
     * is the real source. A new edge then joins port and the old end.
     */
    private static void moveEndpoint(Graph graph, Edge edge, Node port, NodeView view) {
        long mask = key ^ 0x712a2651acd6L;
        boolean singleStep = Config.singleStep;
        EdgeLayout layout = graph.getEdgeLayout();
        if (layout != null && layout.isInterEdge(edge)) {
            if (edge.getTarget() == layout.getRealTarget(edge)) {
                Node oldTarget = edge.getTarget();
                layout.setRealEndpoints(edge, layout.getRealSource(edge), port);
                graph.createEdge(port, oldTarget, view);
                if (!singleStep) {
                    return;
                }
            }

            if (edge.getSource() == layout.getRealSource(edge)) {
                Node oldSource = edge.getSource();
                layout.setRealEndpoints(edge, port, layout.getRealTarget(edge));
                graph.createEdge(oldSource, port, view);
                if (!singleStep) {
                    return;
                }
            }

            // When neither end is real, port becomes the real target, and a new edge from port to
            // the current target is registered as an inter-edge from port to the old real target.
            // Any TARGET_PORT data moves to that new edge.
            Object targetPort = layout.getData(edge).get(TARGET_PORT_KEY);
            Node oldPort = layout.getRealTarget(edge);
            Node keepPort = edge.getTarget();
            layout.setRealEndpoints(edge, layout.getRealSource(edge), port);
            Edge newEdge = graph.createEdge(port, keepPort, view);
            layout.addInterEdge(newEdge, port, oldPort);
            if (targetPort == null) {
                return;
            }

            layout.getData(edge).remove(TARGET_PORT_KEY);
            layout.getData(newEdge).put(TARGET_PORT_KEY, targetPort);
            if (!singleStep) {
                return;
            }
        }

        Node oldPort = edge.getTarget();
        graph.reconnect(edge, edge.getSource(), port);
        graph.createEdge(port, oldPort, view);
    }

    private static double squaredDistance(Anchor a1, Anchor a2) {
        Point p1 = a1.getCenter();
        Point p2 = a2.getCenter();
        double dx = p2.getX() - p1.getX();
        double dy = p2.getY() - p1.getY();
        return dx * dx + dy * dy;
    }

    /**
     * Returns 0 for the segment from the source axis point to the first bend, and the bend count
     * for the segment into the target; ties keep the earlier segment.
     */
    protected int findNearestSegment(NodeView view, Point point) {
        boolean singleStep = Config.singleStep;
        double px = point.getX();
        double py = point.getY();
        double best = Double.POSITIVE_INFINITY;
        int bestIndex = -1;

        Axis axis = view.getSourceAxis();
        Config config = view.getSourceConfig();
        double prevX = axis.getX(config);
        double prevY = axis.getY(config);
        int index = 0;

        for (ListEntry cursor = view.bends(); cursor.isValid(); cursor.next()) {
            PortView portView = cursor.current();
            double segX = portView.getX();
            double segY = portView.getY();
            double dist = Line2D.ptSegDistSq(prevX, prevY, segX, segY, px, py);
            if (best > dist) {
                best = dist;
                bestIndex = index;
            }

            prevX = segX;
            prevY = segY;
            ++index;
            if (singleStep) {
                break;
            }
        }

        Axis targetAxis = view.getTargetAxis();
        Config targetConfig = view.getTargetConfig();
        double targetX = targetAxis.getX(targetConfig);
        double targetY = targetAxis.getY(targetConfig);

        double lastDist = Line2D.ptSegDistSq(prevX, prevY, targetX, targetY, px, py);
        if (best > lastDist) {
            bestIndex = index;
        }

        return bestIndex;
    }

    /**
     * For a curve view of a non-self-loop edge, returns Vector.closestPoint of the point on the
     * straight segment with that index, counted from the source location through the bends to the
     * target location; other views keep the point as it is.
     */
    private static Point computeBendPoint(Graph graph, Edge edge, NodeView view, int segmentIndex, Point point) {
        boolean singleStep = Config.singleStep;
        double px = point.getX();
        double py = point.getY();
        if (!edge.isSelfLoop() && view instanceof CurveShape) {
            Point prev = graph.getSourceLocation(edge);
            int index = 0;

            ListEntry cursor = view.bends();
            Point bend;
            while (true) {
                if (cursor.isValid()) {
                    PortView portView = cursor.current();
                    bend = new Point(portView.getX(), portView.getY());
                    if (singleStep) {
                        break;
                    }

                    Point current = bend;
                    if (segmentIndex == index) {
                        return Vector.closestPoint(px, py, prev.getX(), prev.getY(), current.getX(), current.getY());
                    }

                    prev = current;
                    cursor.next();
                    ++index;
                    if (!singleStep) {
                        continue;
                    }
                }

                // When the index passes every bend, the segment from the last bend to the target
                // location is used.
                bend = graph.getTargetLocation(edge);
                break;
            }

            return Vector.closestPoint(px, py, prev.getX(), prev.getY(), bend.getX(), bend.getY());
        } else {
            return point;
        }
    }

    /**
     * Both hooks trim the same way; subclasses may override either one for the old or the new
     * edge.
     */
    protected void routeIfNeeded(Graph graph, Edge edge, Node port) {
        trimBendsIfNeeded(graph, edge, port);
    }

    protected void routeNewEdgeIfNeeded(Graph graph, Edge edge, Node port) {
        trimBendsIfNeeded(graph, edge, port);
    }

    private void trimBendsIfNeeded(Graph graph, Edge edge, Node port) {
        if (getRerouteEnabled() && needsReroute(graph, edge, port)) {
            trimBends(graph, edge, port);
        }
    }

    public boolean getRerouteEnabled() {
        return rerouteEnabled;
    }

    public void setRerouteEnabled(boolean rerouteEnabled) {
        this.rerouteEnabled = rerouteEnabled;
    }

    /**
     * Curve views always qualify; a styled view qualifies only when its style factory returns a
     * ProxyNode or ProxyHandle for its style key; other views never do.
     */
    protected boolean needsReroute(Graph graph, Edge edge, Node port) {
        long mask = key ^ 0x4b94479f5922L;
        NodeView view = graph.getView(edge);
        if (view instanceof CurveShape) {
            return true;
        } else if (!(view instanceof StyledView)) {
            return false;
        } else {
            StyledView styledView = (StyledView) view;
            Object value = StyledView.getStyleFactory().lookup(styledView.getStyleKey(), cachedClass == null ? (cachedClass = loadClass("b.g.b2")) : cachedClass);
            return value instanceof ProxyNode || value instanceof ProxyHandle;
        }
    }

    /**
     * Drops bends inside the port node's box, at the source end when the edge starts at port and
     * otherwise at the target end, and moves that end to each removed bend's location. It stops at
     * the first bend outside the box, at the view's minimum bend count, when removeBend returns
     * null, or when that end has an EdgeKey.
     */
    protected void trimBends(Graph graph, Edge edge, Node port) {
        boolean singleStep = Config.singleStep;
        NodeView view = graph.getView(edge);
        Config config = graph.getConfig(port);

        if (edge.getSource() == port) {
            if (EdgeKey.getSourceKey(view) != null) {
                return;
            }

            ListEntry cursor = view.bends();
            do {
                if (!cursor.isValid() || view.bendCount() <= view.minBendCount()) {
                    return;
                }

                PortView bend = cursor.current();
                if (!config.contains(bend.getX(), bend.getY())) {
                    return;
                }

                graph.setSourcePoint(edge, bend.getLocation());
                if (view.removeBend(bend) == null) {
                    return;
                }

                cursor.next();
            } while (!singleStep);
        }

        if (EdgeKey.getTargetKey(view) == null) {
            ListEntry cursor = view.bends();
            cursor.toLast();

            do {
                if (!cursor.isValid() || view.bendCount() <= view.minBendCount()) {
                    return;
                }

                PortView bend = cursor.current();
                if (!config.contains(bend.getX(), bend.getY())) {
                    return;
                }

                graph.setTargetPoint(edge, bend.getLocation());
                if (view.removeBend(bend) == null) {
                    return;
                }

                cursor.previous();
            } while (!singleStep);
        }
    }

    private static HitResult hitTest(View view, double x, double y) {
        return view.getHitInfo(x, y, -1, true);
    }

    /**
     * A missing class surfaces as NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
