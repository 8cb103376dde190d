package app.swing.cell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps weak references to items and notifies listeners when items
 * are added or removed.
 */
public class WeakEventSource {

    /**
     * Entries whose item was collected stay here until getItems or forEachItem prunes them. add
     * and remove only skip over them.
     */
    private List items; // WeakReference(CachedItem)
    private List listeners; // CacheListener
    private Object source;

    public WeakEventSource(Object source) {
        this(source, 0);
    }

    public WeakEventSource(Object source, int initialCapacity) {
        this.items = new ArrayList(initialCapacity);
        this.listeners = new ArrayList();
        this.source = source;
    }

    /**
     * Add an item to the list. A WeakReference is created.
     *
     * If the item is already in the list it is returned without being
     * added again, and no listener is notified.
     */
    public CachedItem add(CachedItem item) {
        if (item == null) {
            return item;
        }
        // Items are matched by identity, not equals. The inner loop runs at most once and acts as
        // an if. A duplicate returns the given item and notifies nobody.
        for (Iterator i = items.iterator(); i.hasNext();) {
            for (WeakReference ref = (WeakReference) i.next();
                item == ref.get();) {
                return item;
            }
        }
        items.add(new WeakReference(item));
        fireAdded(item);
        return item;
    }

    /**
     * Remove an item from the list.
     */
    public void remove(CachedItem item) {
        if (item == null) {
            return;
        }
        for (Iterator i = items.iterator(); i.hasNext();) {
            // Only the first identical entry is removed, and listeners hear of it only when one
            // was found.
            if (item == ((WeakReference) i.next()).get()) {
                i.remove();
                fireRemoved(item);
                return;
            }
        }
    }

    /**
     * Return a list of all items that have not been garbage collected.
     */
    public List getItems() {
        // A new list is returned, so changing it leaves this source alone. Cleared entries are
        // dropped as a side effect.
        List items = new ArrayList(this.items.size());
        for (Iterator i = this.items.iterator(); i.hasNext();) {
            Object obj = ((WeakReference) i.next()).get();
            if (obj == null) {
                i.remove();
                // item was garbage collected
                continue;
            }
            items.add(obj);
        }
        return items;
    }

    public void addListener(CacheListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    void forEachItem(ItemVisitor visitor) {
        // Copy the list of items so that we don't have iteration problems.
        List items = new ArrayList(this.items.size());
        for (Iterator i = this.items.iterator(); i.hasNext();) {
            CachedItem item = (CachedItem) ((WeakReference) i.next()).get();
            if (item == null) {
                i.remove();
                // item was garbage collected
                continue;
            }
            items.add(item);
        }

        // Now we can do our visiting.
        for (int i = 0; i < items.size(); ++i) {
            // Visiting the copy lets the visitor call add or remove without breaking this loop.
            visitor.visit((CachedItem) items.get(i));
        }
    }

    private void fireAdded(CachedItem item) {
        if (!listeners.isEmpty()) {
            // Listeners are copied first so one may add or remove listeners during dispatch
            // without a ConcurrentModificationException.
            CacheListener[] temp = new CacheListener[listeners.size()];
            listeners.toArray(temp);
            CacheEvent ev = new CacheEvent(source, item);
            for (int i = 0; i < temp.length; ++i) {
                temp[i].itemAdded(ev);
            }
        }
    }

    private void fireRemoved(CachedItem item) {
        if (!listeners.isEmpty()) {
            CacheListener[] temp = new CacheListener[listeners.size()];
            listeners.toArray(temp);
            CacheEvent ev = new CacheEvent(source, item);
            for (int i = 0; i < temp.length; ++i) {
                temp[i].itemRemoved(ev);
            }
        }
    }
}
