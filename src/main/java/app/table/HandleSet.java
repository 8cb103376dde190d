package app.table;

import app.geom.Point;
import app.util.Markers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The handles of a drag on a view: the pairs that move, the handles that limit the pointer, and
 * the snapping of the moving handles onto the lines through the points of their edges that stay.
 */
public class HandleSet {
    /** How close, in view pixels, a moving handle comes to a line before it snaps onto it. */
    static final double SNAP_DISTANCE = 5;

    private View view;
    private boolean selectable;
    private boolean movable;
    private boolean resizable;
    private boolean visible;
    private boolean antialiased;
    private boolean enabled;
    private Point start;
    /** The handles that move with the pointer. */
    private final Set moving = new HashSet();
    /** The x and the y coordinates of the points that stay. */
    private final Set linesX = new HashSet();
    private final Set linesY = new HashSet();
    private final List limits = new ArrayList();

    public HandleSet(View view) {
        this.view = view;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    /** Whether update repaints the view. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAntialiased(boolean antialiased) {
        this.antialiased = antialiased;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Works on the view from now on. */
    public void attach(View view) {
        this.view = view;
    }

    /** Drops all handles and the drag, and leaves the view. */
    public void clear() {
        update();
        start = null;
        moving.clear();
        linesX.clear();
        linesY.clear();
        limits.clear();
        view = null;
    }

    /**
     * Starts a drag at start with the moving bend handles and end handles; the points of their
     * edges that no handle moves and no marker marks become the snap lines. The nodes moved with
     * them are none here.
     */
    public void select(Point start, Set nodes, Set portHandles, Set bendHandles, Markers markers) {
        this.start = start;
        moving.clear();
        moving.addAll(portHandles);
        moving.addAll(bendHandles);
        Set paths = new HashSet();
        Set origins = new HashSet();
        for (Iterator it = moving.iterator(); it.hasNext(); ) {
            Handle handle = (Handle) it.next();
            origins.add(handle.getLocation());
            if (handle instanceof PortHandle) {
                paths.add(((PortHandle) handle).getPort().owner);
            } else if (handle instanceof SegmentHandle) {
                paths.add(((SegmentHandle) handle).end.path);
            }
        }
        linesX.clear();
        linesY.clear();
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            NodeView path = (NodeView) it.next();
            List points = new ArrayList();
            points.add(path.getSourcePoint());
            points.add(path.getTargetPoint());
            for (int i = 0; i < path.bendCount(); i++) {
                if (!markers.isMarked(path.getBend(i))) {
                    points.add(path.getBend(i).getLocation());
                }
            }
            for (int i = 0; i < points.size(); i++) {
                Point p = (Point) points.get(i);
                if (!origins.contains(p)) {
                    linesX.add(Double.valueOf(p.x));
                    linesY.add(Double.valueOf(p.y));
                }
            }
        }
    }

    /** The pair's handles move with the pointer. */
    public void add(HandlePair pair) {
        moving.add(pair.first());
        moving.add(pair.second());
    }

    public void add(BendHandle handle) {
        limits.add(handle);
    }

    /** Repaints the view while visible and attached. */
    public void update() {
        if (visible && view != null) {
            view.repaint();
        }
    }

    /**
     * The pointer location p moved so that a moving handle lands on a snap line closer than
     * SNAP_DISTANCE view pixels (the closest one per axis), then limited by the limit handles.
     */
    public Point snapToGrid(Point p) {
        if (start == null) {
            return p;
        }
        double tolerance = SNAP_DISTANCE / view.getZoom();
        Point snapped = new Point(p.x + shift(linesX, true, p.x - start.x, tolerance), p.y + shift(linesY, false, p.y - start.y, tolerance));
        for (int i = 0; i < limits.size(); i++) {
            snapped = ((BendHandle) limits.get(i)).limit(snapped);
        }
        return snapped;
    }

    /** The shift along one axis that puts the closest following handle onto a line, or 0. */
    private double shift(Set lines, boolean inX, double move, double tolerance) {
        double best = 0;
        double distance = tolerance;
        for (Iterator it = moving.iterator(); it.hasNext(); ) {
            Handle handle = (Handle) it.next();
            if (inX ? handle.horizontalRef() : handle.verticalRef()) {
                continue;
            }
            double at = (inX ? handle.getLocation().x : handle.getLocation().y) + move;
            for (Iterator l = lines.iterator(); l.hasNext(); ) {
                double d = ((Double) l.next()).doubleValue() - at;
                if (Math.abs(d) < distance) {
                    best = d;
                    distance = Math.abs(d);
                }
            }
        }
        return best;
    }
}
