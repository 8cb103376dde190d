/*
 * Listens for change events: when the firing ChangeSource reports no pending changes, the watcher
 * registers itself on that source again and refreshes its LayoutHost if the source is the host's
 * own one.
 */
package app.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeWatcher implements ChangeListener {

    private final LayoutHost host;

    ChangeWatcher(LayoutHost host) {
        this.host = host;
    }

    public void stateChanged(ChangeEvent event) {
        ChangeSource source = (ChangeSource) event.getSource();
        if (!source.hasChanges()) {
            source.addChangeListener(this);

            // refresh the host once its own source has no pending changes
            if (source == LayoutHost.changeSourceOf(host) && !LayoutHost.changeSourceOf(host).hasChanges()) {
                host.refresh();
            }
        }
    }
}
