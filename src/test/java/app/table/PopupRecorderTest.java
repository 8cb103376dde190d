/*
 * Shows a popup over an Editor in a visible frame and checks that the listener changes made to
 * show it are undone when it closes. Showing it adds the editor's mouse handler as a motion
 * listener; hiding it removes that again, keeps the one mouse listener the test added and takes
 * the recorder off the popup.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class PopupRecorderTest {
    @Test
    void closingThePopupRemovesWhatShowingItAdded() throws Exception {
        // The frame and popup need a real screen, so the test is skipped when headless.
        Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
        // The Swing components are built and used on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            Editor editor = new Editor();
            MouseInputAdapter handler = new MouseInputAdapter() { };
            editor.setMouseHandler(handler);
            editor.addMouseListener(handler);
            frame.add(editor);
            frame.setSize(200, 200);
            frame.setVisible(true);
            JPopupMenu popup = new JPopupMenu();
            popup.add("item");
            editor.showPopup(popup, 5, 5);
            assertTrue(Arrays.asList(editor.getMouseMotionListeners()).contains(handler));
            // The handler registered before the popup is not added a second time.
            assertEquals(1, List.of(editor.getMouseListeners()).stream().filter(l -> l == handler).count());
            popup.setVisible(false);
            assertFalse(Arrays.asList(editor.getMouseMotionListeners()).contains(handler));
            assertTrue(Arrays.asList(editor.getMouseListeners()).contains(handler));
            assertTrue(Arrays.stream(popup.getPopupMenuListeners()).noneMatch(l -> l instanceof PopupRecorder));
            frame.dispose();
        });
    }
}
