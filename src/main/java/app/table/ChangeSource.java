package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Counts nested changes and tells its listeners each time one ends.
 */
class ChangeSource {
    private int pending;
    private final Set listeners = new LinkedHashSet();

    /** Whether a change has begun and not yet ended. */
    boolean hasChanges() {
        return pending > 0;
    }

    /** Adds listener; adding one that is already there changes nothing. */
    void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    void beginChange() {
        pending++;
    }

    void endChange() {
        pending--;
        final ChangeEvent event = new ChangeEvent(this);
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
            ((ChangeListener) it.next()).stateChanged(event);
        }
    }
}
