/*
 * Checks that WeakValueMap holds its values weakly. A value still strongly referenced stays
 * available, a value with no other reference disappears once collected, and clear removes
 * everything.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WeakValueMapTest {
    @Test
    void getFindsOnlyLiveValues() throws InterruptedException {
        WeakValueMap map = new WeakValueMap();
        Object value = new Object();
        map.put("kept", value);
        map.put("lost", new Object());
        assertSame(value, map.get("kept"));
        assertNull(map.get("missing"));
        // Collection is not guaranteed, so the test retries up to 100 times with a 10 ms pause,
        // about one second in all.
        for (int i = 0; i < 100 && map.get("lost") != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(map.get("lost"));
        map.clear();
        assertNull(map.get("kept"));
    }
}
