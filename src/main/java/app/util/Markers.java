package app.util;

import java.util.Collections;
import java.util.Set;

/**
 * The items marked for a handle set; a marked bend is no snap target.
 */
public class Markers {
    private final Set marked;

    private Markers(Set marked) {
        this.marked = marked;
    }

    /** The markers holding the item; null marks nothing. */
    public static Markers of(Object item) {
        return new Markers(item == null ? Collections.EMPTY_SET : Collections.singleton(item));
    }

    public boolean isMarked(Object item) {
        return marked.contains(item);
    }
}
