package app.table;

/**
 * Panel that refreshes each time the changes of its change source are over.
 */
public class LayoutHost extends Refresher {
    private final ChangeSource changes = new ChangeSource();

    public LayoutHost() {
        changes.addChangeListener(new ChangeWatcher(this));
    }

    static ChangeSource changeSourceOf(LayoutHost host) {
        return host.changes;
    }
}
