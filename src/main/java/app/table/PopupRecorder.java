package app.table;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup menu listener that removes the recorded mouse and mouse motion listeners when the menu disappears.
 */
class PopupRecorder implements PopupMenuListener {
    private final JPopupMenu popup;
    private final boolean recordMotion;
    private final boolean recordMouse;
    private final Editor editor;

    PopupRecorder(Editor editor, JPopupMenu popup, boolean recordMotion, boolean recordMouse) {
        this.editor = editor;
        this.popup = popup;
        this.recordMotion = recordMotion;
        this.recordMouse = recordMouse;
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        // do nothing
    }

    // Removes the recorded mouse and mouse motion listeners.
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // Unregisters itself first, so a later hide of the same popup does not repeat the cleanup.
        popup.removePopupMenuListener(this);

        // Only the listener kinds flagged at construction are removed. The same mouse handler
        // serves both roles.
        if (recordMotion) {
            Editor.getCanvas(editor).removeMouseMotionListener(
            		Editor.getMouseHandler(editor));
        }

        if (recordMouse) {
            Editor.getCanvas(editor).removeMouseListener(
            		Editor.getMouseHandler(editor));
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // do nothing
    }
}
