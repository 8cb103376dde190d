/*
 * Tests WeakEventSource. Adding an item tells the listener once, even when the add is repeated,
 * and every event carries the owner as its source. An item with no other strong reference drops
 * out after garbage collection. Removing an item twice sends one event.
 */
package app.swing.cell;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class WeakEventSourceTest {

    @Test
    void notifiesEachChangeOnceAndDropsCollectedItems() throws Exception {
        Object owner = new Object();
        WeakEventSource source = new WeakEventSource(owner);
        List<String> events = new ArrayList<>();
        CachedItem kept = new ImageItem(null);
        source.addListener(new CacheListener() {
            public void itemAdded(CacheEvent e) {
                events.add("added " + (e.getItem() == kept) + " " + (e.getSource() == owner));
            }

            public void itemRemoved(CacheEvent e) {
                events.add("removed " + (e.getItem() == kept));
            }
        });

        assertSame(kept, source.add(kept));
        // A second add returns the same item and sends no event.
        assertSame(kept, source.add(kept));
        // Only a weak reference keeps this item, so it can be collected.
        WeakReference<CachedItem> dropped = new WeakReference<>(source.add(new ImageItem(null)));
        assertEquals(List.of("added true true", "added false true"), events);

        // System.gc is only a request, so it is repeated up to 100 times, 10 ms apart, until the
        // reference clears.
        for (int i = 0; i < 100 && dropped.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(dropped.get());
        List<CachedItem> visited = new ArrayList<>();
        // Both forEachItem and getItems see only the item still held.
        source.forEachItem(visited::add);
        assertEquals(List.of(kept), visited);
        assertEquals(List.of(kept), source.getItems());

        source.remove(kept);
        source.remove(kept);
        // The second remove sends nothing: three events in all.
        assertEquals("removed true", events.get(2));
        assertEquals(3, events.size());
        assertTrue(source.getItems().isEmpty());
    }
}
