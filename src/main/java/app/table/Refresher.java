package app.table;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that can refresh now or later on the event dispatch thread.
 */
class Refresher extends JPanel {
    private final RefreshTask task = new RefreshTask(this);

    /** Lays the children out again and repaints. */
    void refresh() {
        doLayout();
        repaint();
    }

    /** Refreshes once on the event dispatch thread, after the events already queued. */
    void refreshLater() {
        SwingUtilities.invokeLater(task);
    }
}
