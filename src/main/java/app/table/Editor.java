package app.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputListener;

/**
 * The editing canvas: grid, mouse handling, popups and overlays.
 */
public class Editor extends JComponent {
    private boolean gridEnabled;
    private double gridSize;
    private MouseInputListener mouseHandler;
    /** The overlays, each to the Drawable that paints it, in the order they were added. */
    private final Map drawables = new LinkedHashMap();

    public boolean isGridEnabled() {
        return gridEnabled;
    }

    public double getGridSize() {
        return gridSize;
    }

    /** Turns the grid on or off; while it is on, edits snap to multiples of size. */
    public void setGrid(boolean enabled, double size) {
        gridEnabled = enabled;
        gridSize = size;
    }

    /** Sets the handler that gets the canvas's mouse events while a popup shown here is open. */
    public void setMouseHandler(MouseInputListener handler) {
        mouseHandler = handler;
    }

    static Component getCanvas(Editor editor) {
        return editor;
    }

    static MouseInputListener getMouseHandler(Editor editor) {
        return editor.mouseHandler;
    }

    /**
     * Shows popup at (x, y) on the canvas. Until it closes, the mouse handler listens to the canvas
     * too, as mouse and as motion listener where it was not one already; a PopupRecorder removes
     * what was added here when the popup closes.
     */
    public void showPopup(JPopupMenu popup, int x, int y) {
        final Component canvas = getCanvas(this);
        final boolean motion = !Arrays.asList(canvas.getMouseMotionListeners()).contains(mouseHandler);
        final boolean mouse = !Arrays.asList(canvas.getMouseListeners()).contains(mouseHandler);
        if (motion) {
            canvas.addMouseMotionListener(mouseHandler);
        }
        if (mouse) {
            canvas.addMouseListener(mouseHandler);
        }
        popup.addPopupMenuListener(new PopupRecorder(this, popup, motion, mouse));
        popup.show(canvas, x, y);
    }

    /** Paints overlay over the canvas from now on. */
    void addOverlay(Overlay overlay) {
        final Drawable drawable = new DrawableAdapter(overlay);
        drawables.put(overlay, drawable);
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (Iterator it = drawables.values().iterator(); it.hasNext();) {
            ((Drawable) it.next()).renderTo((Graphics2D) g);
        }
    }

    /** Stops painting overlay and repaints the canvas. */
    void removeOverlay(Overlay overlay) {
        drawables.remove(overlay);
        repaint();
    }
}
