package app.table;

/**
 * Panel that refreshes each time the changes of its change source are over.
 */
public class LayoutHost extends Refresher {
    private final ChangeSource changes = new ChangeSource();

    public LayoutHost() {
        changes.addChangeListener(new ChangeWatcher(this));
    }

    /** Begins a change; changes nest. */
    public void beginChange() {
        changes.beginChange();
    }

    /** Ends a change; the host refreshes when the outermost one ends. */
    public void endChange() {
        changes.endChange();
    }

    static ChangeSource changeSourceOf(LayoutHost host) {
        return host.changes;
    }
}
