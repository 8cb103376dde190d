/*
 * Turns drag and drop events into objects through the subclass's convert. A drop event's
 * Transferable is passed straight in. A drag event's Transferable is fetched reflectively through
 * getTransferable, looked up once in the static initializer, and convert receives null if the
 * lookup or the call fails.
 */
package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

abstract class TransferableExtractor implements DragDropExtractor {
    static final Method TRANSFERABLE_METHOD;
    private static final long key = BitTableSource.create(6389212786696702318L, 9097407015411323940L, null).mix(116264964816785L);

    static {
        TRANSFERABLE_METHOD = lookupMethod();
    }

    public Object extractDrag(DropTargetDragEvent event) {
        return convert(extractTransferable(event));
    }

    public Object extractDrop(DropTargetDropEvent event) {
        return convert(event.getTransferable());
    }

    protected abstract Object convert(Transferable transferable);

    Transferable extractTransferable(DropTargetDragEvent event) {
        // A failed lookup leaves the method null, and any exception from invoking it also becomes
        // null.
        if (TRANSFERABLE_METHOD != null) {
            try {
                return (Transferable)TRANSFERABLE_METHOD.invoke(event);
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Loads the event class through the Classes cache and returns its public getTransferable
     * method, or null when loading or lookup throws.
     */
    private static Method lookupMethod() {
        long mask = key ^ 0x1bb9d9dba69bL;
        try {
            Class clazz;
            try {
                if (Classes.dropTargetDragEventClass == null)
                    clazz = Classes.dropTargetDragEventClass =
                            Classes.loadClass("java.awt.dnd.DropTargetDragEvent");
                else
                    clazz = Classes.dropTargetDragEventClass;
            } catch (Throwable e) {
                throw e;
            }

            return clazz.getMethod("getTransferable");
        } catch (Throwable e) {
            return null;
        }
    }
}
