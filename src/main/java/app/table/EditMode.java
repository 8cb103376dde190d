package app.table;

import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * The base of the modes a view's mouse events reach (View.setEditMode installs one): it keeps
 * the last press, drag and release events and passes them to the mouse...Left/Right hooks in
 * world coordinates.
 */
public class EditMode extends MouseInputAdapter {
    protected View view;
    /** The last press, drag and release events, in view pixels. */
    protected MouseEvent pressEvent;
    protected MouseEvent dragEvent;
    protected MouseEvent releaseEvent;
    private boolean dragging;

    public void mousePressed(MouseEvent e) {
        pressEvent = e;
        if (SwingUtilities.isLeftMouseButton(e)) {
            mousePressedLeft(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        }
    }

    public void mouseDragged(MouseEvent e) {
        dragEvent = e;
        if (SwingUtilities.isLeftMouseButton(e)) {
            mouseDraggedLeft(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        }
    }

    public void mouseReleased(MouseEvent e) {
        releaseEvent = e;
        if (SwingUtilities.isLeftMouseButton(e)) {
            mouseReleasedLeft(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        } else if (SwingUtilities.isRightMouseButton(e)) {
            mouseReleasedRight(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        }
    }

    /** Hook: the left button went down at the world point; the base ignores it. */
    public void mousePressedLeft(double x, double y) {
    }

    /** Hook: the pointer was dragged with the left button to the world point; the base ignores it. */
    public void mouseDraggedLeft(double x, double y) {
    }

    /** The left button went up at the world point: the drag is over. */
    public void mouseReleasedLeft(double x, double y) {
        setDragging(false);
    }

    /** Hook: the right button went up at the world point; the base ignores it. */
    public void mouseReleasedRight(double x, double y) {
    }

    /** The graph shown in the view. */
    public Graph getGraph() {
        return view.getGraph();
    }

    /** The first bend or edge the view finds at the world point. */
    public HitResult hitTest(double x, double y) {
        return view.getHitInfo(x, y, 1 << HitResult.BEND | 1 << HitResult.EDGE, true);
    }

    /** The world x snapped to the view's grid, when the grid is on. */
    public double snapX(double x) {
        return SegmentAdjuster.snapToGrid(view, x);
    }

    /** The world y snapped to the view's grid, when the grid is on. */
    public double snapY(double y) {
        return SegmentAdjuster.snapToGridAlt(view, y);
    }

    /** True when the press asks for new bends: SHIFT is held. */
    public boolean isRoutingEvent(MouseEvent event) {
        return event != null && event.isShiftDown();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isDragging() {
        return dragging;
    }

    /** Detaches the listeners a drag registered; the base registers none. */
    public void removeListeners() {
    }
}
