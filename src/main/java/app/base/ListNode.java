package app.base;

import java.util.List;

/**
 * A cell of a bend list: the element it holds and the way to the next one.
 */
public class ListNode {
    private final List list;
    private final Object value;

    public ListNode(List list, Object value) {
        this.list = list;
        this.value = value;
    }

    /** The next cell, or null after the last. */
    public ListNode next() {
        int i = list.indexOf(value) + 1;
        return i > 0 && i < list.size() ? new ListNode(list, list.get(i)) : null;
    }

    /** The element held. */
    public Object value() {
        return value;
    }
}
