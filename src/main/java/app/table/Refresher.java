package app.table;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that can refresh now or later on the event dispatch thread.
 */
public class Refresher extends JPanel {
    private final RefreshTask task = new RefreshTask(this);

    /** Lays the children out again and repaints. */
    public void refresh() {
        doLayout();
        repaint();
    }

    /** Refreshes once on the event dispatch thread, after the events already queued. */
    public void refreshLater() {
        SwingUtilities.invokeLater(task);
    }
}
