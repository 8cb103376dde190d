package app.table;

import app.graph.Edge;
import app.graph.Edge2;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * A canvas showing a Graph: its edges through their views, then its nodes through their
 * realizers, at a zoom factor around an origin (the world point at the canvas centre).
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
            graph.getConfig((Edge2) graph.nodes.get(i)).paint(g2);
        }
        g2.dispose();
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
}
