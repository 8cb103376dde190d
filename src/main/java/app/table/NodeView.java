package app.table;

import app.graph.Edge;
import app.geom.Point;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An edge's view (its realizer): the ports at both ends, the bends between them, the path
 * through them, and how the edge is painted and hit.
 */
public abstract class NodeView implements CurveView, app.layout.EdgeLayoutData {
    /** Hit-tests the path for containsPoint and findSegmentIndex. */
    static final HitTester HIT_TESTER = new EdgeHitTester();

    Edge edge;
    /** The bends, from source to target. */
    final NodeList bendList = new NodeList();
    protected GeneralPath path = new GeneralPath();
    boolean pathDirty = true;
    /** The end points the path was last built between. */
    Point builtSource;
    Point builtTarget;
    Axis sourceAxis = new Axis();
    Axis targetAxis = new Axis();
    boolean selected;
    boolean visible = true;

    public NodeView() {
    }

    /** Copies the ports, bends, labels and end keys of the original; the copy is bound to no edge. */
    public NodeView(NodeView original) {
        sourceAxis = new Axis(original.sourceAxis);
        targetAxis = new Axis(original.targetAxis);
        for (int i = 0; i < original.bendCount(); i++) {
            PortView bend = original.getBend(i);
            bendList.add(new Bend(this, bend.getX(), bend.getY()));
        }
        for (int i = 0; i < original.segmentCount(); i++) {
            // A new label adds itself to its view.
            new PortSegment(this, original.getSegment(i));
        }
        if (original.sourceKey != null) {
            EdgeKey.setSourceKey(new EdgeKey(original.sourceKey.shape, original.sourceKey.point), this);
        }
        if (original.targetKey != null) {
            EdgeKey.setTargetKey(new EdgeKey(original.targetKey.shape, original.targetKey.point), this);
        }
    }

    /** An unbound copy of this view, of the same class. */
    public abstract NodeView copy();

    /** Binds this view to the edge, in the edge's graph too. */
    public void attach(Edge edge) {
        this.edge = edge;
        Graph graph = getGraph();
        if (graph != null) {
            graph.views.put(edge, this);
        }
        refresh();
    }

    public Edge getEdge() {
        return edge;
    }

    /** The graph of the bound edge, or null. */
    public Graph getGraph() {
        return edge != null && edge.getGraph() instanceof Graph ? (Graph) edge.getGraph() : null;
    }

    /** Marks the path for rebuilding and repaints the graph's components. */
    public void refresh() {
        pathDirty = true;
        Graph graph = getGraph();
        if (graph != null) {
            graph.updateGraph();
        }
    }

    // === ENDS ========================================================

    /** The realizer of the source node. */
    public Config getSourceConfig() {
        return getGraph().getConfig(edge.getSource());
    }

    /** The realizer of the target node. */
    public Config getTargetConfig() {
        return getGraph().getConfig(edge.getTarget());
    }

    public Config sourceRealizer() {
        return getSourceConfig();
    }

    public Config targetRealizer() {
        return getTargetConfig();
    }

    public Config getSource() {
        return getSourceConfig();
    }

    public Config getTarget() {
        return getTargetConfig();
    }

    public Axis getSourceAxis() {
        return sourceAxis;
    }

    public Axis getTargetAxis() {
        return targetAxis;
    }

    public Axis sourceAxis() {
        return sourceAxis;
    }

    public Axis targetAxis() {
        return targetAxis;
    }

    public void setSourceAxis(Axis axis) {
        sourceAxis = axis;
        refresh();
    }

    public void setTargetAxis(Axis axis) {
        targetAxis = axis;
        refresh();
    }

    /** The absolute source end point. */
    public Point getSourcePoint() {
        Config config = getSourceConfig();
        return new Point(sourceAxis.getX(config), sourceAxis.getY(config));
    }

    /** The absolute target end point. */
    public Point getTargetPoint() {
        Config config = getTargetConfig();
        return new Point(targetAxis.getX(config), targetAxis.getY(config));
    }

    // === BENDS =======================================================

    public int bendCount() {
        return bendList.size();
    }

    /** The bend at a 0-based index. */
    public PortView getBend(int index) {
        return (PortView) bendList.get(index);
    }

    public PortView firstBend() {
        return (PortView) bendList.first();
    }

    public PortView lastBend() {
        return bendList.isEmpty() ? null : (PortView) bendList.get(bendList.size() - 1);
    }

    /** A cursor over the bends, from source to target. */
    public ListEntry bends() {
        return new ListEntry(bendList);
    }

    /** Adds a bend at the target end of the list. */
    public PortView appendBend(double x, double y) {
        return addBend(x, y, null, 0);
    }

    /**
     * Adds a bend at (x, y) before <code>pred</code> (index 0) or after it (any other index); with
     * a null <code>pred</code> it goes last (index 0) or first.
     */
    public Bend addBend(double x, double y, Bend pred, int index) {
        Bend bend = new Bend(this, x, y);
        insertBend(bend, pred, index);
        return bend;
    }

    /** Inserts the bend before <code>pred</code> (index 0) or after it (any other index). */
    public void insertBend(Bend bend, Bend pred, int index) {
        if (index == 0) {
            bendList.insertBefore(bend, bendList.cellOf(pred));
        } else {
            bendList.insertAfter(bend, bendList.cellOf(pred));
        }
        refresh();
    }

    /** Removes the bend and returns it. */
    public Bend removeBend(Bend bend) {
        bendList.remove(bend);
        refresh();
        return bend;
    }

    /** Adds a bend on the segment at (x, y), or returns null when no segment is that close. */
    public Bend bendAt(double x, double y) {
        int index = findSegmentIndex(x, y);
        if (index <= 0) {
            return null;
        }
        return addBend(x, y, index > bendCount() ? null : (Bend) getBend(index - 1), 0);
    }

    // === PATH ========================================================

    /** True when the bends or the end points changed since the path was last built. */
    public boolean isPathDirty() {
        return pathDirty || !getSourcePoint().equals(builtSource) || !getTargetPoint().equals(builtTarget);
    }

    /** Rebuilds the path between the two end points. */
    public byte updatePath() {
        builtSource = getSourcePoint();
        builtTarget = getTargetPoint();
        byte side = buildPath(builtSource, builtTarget);
        pathDirty = false;
        return side;
    }

    /** The path through the current bends. */
    public GeneralPath getPath() {
        if (isPathDirty()) {
            updatePath();
        }
        return path;
    }

    /** Builds the path from p1 through the bends to p2. */
    protected byte buildPath(Point2D p1, Point2D p2) {
        return PathHitter.buildPath(this, path, p1, p2);
    }

    /** 0 for paths that end at the ports; any other mode clips them at the node boxes. */
    public int getMode() {
        return 0;
    }

    /** True when the path runs through all bends. */
    public boolean usesBends() {
        return true;
    }

    /** The 1-based segment under (x, y), or 0 when no segment lies within 5. */
    public int findSegmentIndex(double x, double y) {
        return HIT_TESTER.locateSide(this, bendList, getPath(), x, y);
    }

    /** True when (x, y) lies within 5 of the path, away from its end points. */
    public boolean containsPoint(double x, double y) {
        return HIT_TESTER.isHit(this, bendList, getPath(), x, y);
    }

    /** Adds the path's bounds to r, replacing r when it holds no point yet (negative size). */
    public void addBoundsTo(Rectangle2D r) {
        Rectangle2D bounds = getPath().getBounds2D();
        if (r.getWidth() < 0 || r.getHeight() < 0) {
            r.setRect(bounds);
        } else {
            r.add(bounds);
        }
    }

    /** True when a piece of the path crosses r. */
    public boolean intersectsBounds(Rectangle2D r) {
        double[] c = new double[6];
        double lx = 0;
        double ly = 0;
        for (PathIterator it = getPath().getPathIterator(null, 1); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type != PathIterator.SEG_MOVETO && r.intersectsLine(lx, ly, c[0], c[1])) {
                return true;
            }
            lx = c[0];
            ly = c[1];
        }
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelectable() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // === PAINTING ====================================================

    /** Paints the edge. */
    public void paint(Graphics2D g) {
        if (visible) {
            paintEdge(g);
        }
    }

    /** Paints the path and, when selected, a mark on each bend. */
    protected void paintEdge(Graphics2D g) {
        paintPath(g);
        if (selected) {
            for (int i = 0; i < bendCount(); i++) {
                PortView bend = getBend(i);
                g.fill(new Rectangle2D.Double(bend.getX() - 2, bend.getY() - 2, 5, 5));
            }
        }
    }

    /** Strokes the path. */
    protected void paintPath(Graphics2D g) {
        g.setColor(selected ? Color.BLUE : Color.BLACK);
        g.setStroke(new BasicStroke(1));
        g.draw(getPath());
    }

    // === SERIALISATION ===============================================

    /** Writes the ports and bends. */
    public void writeData(ObjectOutputStream out) throws IOException {
        out.writeDouble(sourceAxis.dx);
        out.writeDouble(sourceAxis.dy);
        out.writeDouble(targetAxis.dx);
        out.writeDouble(targetAxis.dy);
        out.writeInt(bendCount());
        for (int i = 0; i < bendCount(); i++) {
            out.writeDouble(getBend(i).getX());
            out.writeDouble(getBend(i).getY());
        }
    }

    /** Reads what writeData wrote, replacing the ports and bends. */
    public void readData(ObjectInputStream in) throws IOException, ClassNotFoundException {
        sourceAxis = new Axis(in.readDouble(), in.readDouble());
        targetAxis = new Axis(in.readDouble(), in.readDouble());
        bendList.clear();
        for (int n = in.readInt(); n > 0; n--) {
            bendList.add(new Bend(this, in.readDouble(), in.readDouble()));
        }
        refresh();
    }

    // === LABELS, END KEYS, ROUTING ===================================

    /** The labels, in order. */
    final List segments = new ArrayList();

    /** The port objects at the ends, or null. */
    EdgeKey sourceKey;
    EdgeKey targetKey;

    public int segmentCount() {
        return segments.size();
    }

    public PortSegment getSegment(int index) {
        return (PortSegment) segments.get(index);
    }

    public PortSegment removeSegment(int index) {
        return (PortSegment) segments.remove(index);
    }

    public boolean contains(double x, double y) {
        return containsPoint(x, y);
    }

    /** Removes all bends. */
    public void clearBends() {
        bendList.clear();
        refresh();
    }

    /** The fewest bends this view keeps when bends are trimmed. */
    public int minBendCount() {
        return 0;
    }

    // === ORTHOGONAL EDITING ==========================================

    /** The 1-based segment under (x, y), or 0 when no segment lies within 5. */
    public int segmentAt(double x, double y) {
        return findSegmentIndex(x, y);
    }

    /**
     * Adds a bend at (x, y) immediately before <code>ref</code> (dir 1) or after it (any other
     * dir), through the realizer's addBend.
     */
    public PortView createBend(double x, double y, PortView ref, int dir) {
        return addBend(x, y, (Bend) ref, dir == 1 ? 0 : 1);
    }

    /** Adds a bend at (x, y) before the first bend. */
    public PortView insertBend(double x, double y) {
        return addBend(x, y, (Bend) firstBend(), 0);
    }

    /** Removes the bend and returns it, or returns null when it is not on this path. */
    public PortView removeBend(PortView bend) {
        return bendList.contains(bend) ? removeBend((Bend) bend) : null;
    }

    public int minBends() {
        return minBendCount();
    }

    /** The node at the source end. */
    public NodeShape getSourceShape() {
        return getSourceConfig();
    }

    /** The node at the target end. */
    public NodeShape getTargetShape() {
        return getTargetConfig();
    }

    /** The source port's offset from its node's centre. */
    public Point getSourceOffset() {
        return new Point(sourceAxis.dx, sourceAxis.dy);
    }

    public Point getTargetOffset() {
        return new Point(targetAxis.dx, targetAxis.dy);
    }

    public void setSourceOffset(Point offset) {
        setSourceAxis(new Axis(offset.getX(), offset.getY()));
    }

    public void setTargetOffset(Point offset) {
        setTargetAxis(new Axis(offset.getX(), offset.getY()));
    }

    public int pointCount() {
        return bendCount();
    }

    /** Bend i's location. */
    public Point point(int i) {
        return getBend(i).getLocation();
    }

    public Point startPoint() {
        return getSourceOffset();
    }

    public Point endPoint() {
        return getTargetOffset();
    }
}
