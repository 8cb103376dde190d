/*
 * Checks that PointOrder sorts PointItems by ascending key, here -1, 2.5 and 7, in the list passed
 * to it.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PointOrderComparatorTest {
    @Test
    void pointOrderSortsItemsByKey() {
        PointItem a = new PointItem(2.5);
        PointItem b = new PointItem(-1);
        PointItem c = new PointItem(7);
        List items = new ArrayList(List.of(a, b, c));
        new PointOrder().sort(items);
        assertEquals(List.of(b, a, c), items);
    }
}
