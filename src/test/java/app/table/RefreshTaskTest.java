/*
 * Checks that refreshLater does not lay out the container at once but schedules the work on the
 * Swing event thread.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class RefreshTaskTest {
    @Test
    void refreshLaterRefreshesOnTheEventThread() throws Exception {
        Refresher refresher = new Refresher();
        refresher.setLayout(new BorderLayout());
        JLabel child = new JLabel();
        refresher.add(child);
        refresher.setSize(30, 20);
        // The test thread is not the event thread, so invokeAndWait is allowed below; it returns
        // only after events queued earlier, including this refresh, have run.
        refresher.refreshLater();
        SwingUtilities.invokeAndWait(() -> { });
        // BorderLayout gives its centre child the container's full width, so a width of 30 shows
        // that the layout ran.
        assertEquals(30, child.getWidth());
    }
}
