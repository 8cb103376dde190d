package app.table;

import app.graph.Edge;
import app.graph.Node;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A canvas showing a Graph: its edges through their views, then its nodes through their
 * realizers, and then the editor's overlays, at a zoom factor around an origin (the world point
 * at the canvas centre).
 */
public class View extends Editor {
    Graph graph;
    double zoom = 1;
    double originX;
    double originY;

    public View(Graph graph) {
        setGraph(graph);
    }

    public Graph getGraph() {
        return graph;
    }

    /** Shows another graph; fires the property "Graph2D". */
    public void setGraph(Graph graph) {
        Graph old = this.graph;
        if (old != null) {
            old.components.remove(this);
        }
        this.graph = graph;
        graph.components.add(this);
        firePropertyChange("Graph2D", old, graph);
        repaint();
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
        repaint();
    }

    /** The world point at the canvas centre. */
    public Point2D getOrigin() {
        return new Point2D.Double(originX, originY);
    }

    public void setOrigin(double x, double y) {
        originX = x;
        originY = y;
        repaint();
    }

    /** The world x of a canvas pixel column. */
    public double toWorldX(int x) {
        return originX + (x - getWidth() / 2.0) / zoom;
    }

    /** The world y of a canvas pixel row. */
    public double toWorldY(int y) {
        return originY + (y - getHeight() / 2.0) / zoom;
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(getWidth() / 2.0, getHeight() / 2.0);
        g2.scale(zoom, zoom);
        g2.translate(-originX, -originY);
        for (int i = 0; i < graph.edges.size(); i++) {
            NodeView view = graph.getView((Edge) graph.edges.get(i));
            if (view != null) {
                view.paint(g2);
            }
        }
        for (int i = 0; i < graph.nodes.size(); i++) {
            graph.getConfig((Node) graph.nodes.get(i)).paint(g2);
        }
        super.paintComponent(g2);
        g2.dispose();
    }

    /**
     * Hit-tests the graph at (x, y) in world coordinates: the edge painted last first, and for
     * each edge its labels, bends, end keys, then its path. kinds holds bit 1 << k for each
     * HitResult kind k looked for (-1: all); with firstOnly only the first hit is kept, else the
     * first of each kind. A label, bend or key is hit when it meets the square reaching 5 around
     * the point, the hit radius of edges; an edge when its view contains the point.
     */
    public HitResult getHitInfo(double x, double y, int kinds, boolean firstOnly) {
        HitResult hit = new HitResult(kinds, firstOnly);
        Rectangle2D area = new Rectangle2D.Double(x - 5, y - 5, 10, 10);
        for (int i = graph.edges.size(); i-- > 0; ) {
            NodeView view = graph.getView((Edge) graph.edges.get(i));
            if (view == null) {
                continue;
            }
            for (int j = 0; j < view.segmentCount(); j++) {
                if (view.getSegment(j).getAnchor().getBounds().intersects(area)) {
                    hit.offer(HitResult.LABEL, view.getSegment(j));
                }
            }
            for (int j = 0; j < view.bendCount(); j++) {
                if (area.contains(view.getBend(j).getX(), view.getBend(j).getY())) {
                    hit.offer(HitResult.BEND, view.getBend(j));
                }
            }
            EdgeKey[] keys = {EdgeKey.getSourceKey(view), EdgeKey.getTargetKey(view)};
            for (int j = 0; j < keys.length; j++) {
                if (keys[j] != null && keys[j].intersects(area)) {
                    hit.offer(HitResult.PORT, keys[j]);
                }
            }
            if (view.containsPoint(x, y)) {
                hit.offer(HitResult.EDGE, view.getEdge());
            }
        }
        return hit;
    }

    EditMode editMode;

    /** Installs the edit mode: it gets this view's mouse events; null removes the current one. */
    public void setEditMode(EditMode mode) {
        if (editMode != null) {
            removeMouseListener(editMode);
            removeMouseMotionListener(editMode);
        }
        editMode = mode;
        if (mode != null) {
            mode.view = this;
            addMouseListener(mode);
            addMouseMotionListener(mode);
        }
    }

    /** The vertical and horizontal scroll bar policies (ScrollPaneConstants). */
    int verticalPolicy = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
    int horizontalPolicy = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
    /** Refreshes wait while this is above 0. */
    int locks;

    public int getVerticalScrollBarPolicy() {
        return verticalPolicy;
    }

    public int getHorizontalScrollBarPolicy() {
        return horizontalPolicy;
    }

    /**
     * Sets the vertical and horizontal scroll bar policies, 21 and 31 hiding the bars; a scroll
     * pane around the view takes them.
     */
    public void setScrollBarPolicies(int vertical, int horizontal) {
        verticalPolicy = vertical;
        horizontalPolicy = horizontal;
        javax.swing.JScrollPane pane = (javax.swing.JScrollPane) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, this);
        if (pane != null) {
            pane.setVerticalScrollBarPolicy(vertical);
            pane.setHorizontalScrollBarPolicy(horizontal);
        }
    }

    /** Repaints, unless locked. */
    public void refresh() {
        if (locks == 0) {
            repaint();
        }
    }

    /** Holds refreshes until the matching unlock. */
    public void lock() {
        locks++;
    }

    public void unlock() {
        locks--;
    }

    /** Marks the paths of all edges for rebuilding, as after their nodes moved. */
    public void reset() {
        for (int i = 0; i < graph.edges.size(); i++) {
            NodeView view = graph.getView((Edge) graph.edges.get(i));
            if (view != null) {
                view.refresh();
            }
        }
    }

    /** The world rectangle the canvas shows, the counterpart of setViewRect. */
    public java.awt.Rectangle getVisibleRect() {
        java.awt.Rectangle r = super.getVisibleRect();
        double x = toWorldX(r.x);
        double y = toWorldY(r.y);
        return new Rectangle2D.Double(x, y, r.width / zoom, r.height / zoom).getBounds();
    }

    /** Shows the world rectangle r: its centre at the canvas centre, zoomed to fit the canvas. */
    public void setViewRect(java.awt.Rectangle r) {
        setZoom(Math.min(getWidth() / r.getWidth(), getHeight() / r.getHeight()));
        setOrigin(r.getCenterX(), r.getCenterY());
    }
}
