/*
 * Orders PointItem objects by their key fields through Comparisons.compare; arguments of other
 * types fail with ClassCastException at the casts.
 */
package app.table;

import java.util.Comparator;

class PointOrderComparator implements Comparator {
    private final PointOrder owner;

    PointOrderComparator(PointOrder owner) {
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        PointItem first = (PointItem) o1;
        PointItem second = (PointItem) o2;

        return app.util.Comparisons.compare(first.key, second.key);
    }

}
