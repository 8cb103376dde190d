package app.table;

import java.util.Collections;
import java.util.List;

/**
 * Puts PointItems in the order of their keys.
 */
public class PointOrder {
    /** Sorts items, a list of PointItems, by key. */
    public void sort(List items) {
        Collections.sort(items, new PointOrderComparator(this));
    }
}
