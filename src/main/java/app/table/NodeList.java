package app.table;

import app.base.ListNode;

import java.util.ArrayList;

/**
 * The ordered bend list of an edge view, with positions and cells.
 */
public class NodeList extends ArrayList {
    /** The first element, or null. */
    public Object first() {
        return isEmpty() ? null : get(0);
    }

    /** The list's last position. */
    public int last() {
        return size() - 1;
    }

    public Object head() {
        return first();
    }

    public int tail() {
        return last();
    }

    /** Puts the item at the position; the element there and those after move on by one. */
    public void insert(Object item, int pos) {
        add(pos, item);
    }

    /** Puts the item at the position; the element there and those after move on by one. */
    public void replace(Object item, int pos) {
        add(pos, item);
    }

    public Object elementAt(int i) {
        return get(i);
    }

    /** The first cell, or null when the list is empty. */
    public ListNode firstCell() {
        return isEmpty() ? null : new ListNode(this, get(0));
    }

    /** The cell holding o, or null. */
    public ListNode cellOf(Object o) {
        return contains(o) ? new ListNode(this, o) : null;
    }

    /** Inserts o before the cell; a null cell appends it. */
    public void insertBefore(Object o, ListNode cell) {
        add(cell == null ? size() : indexOf(cell.value()), o);
    }

    /** Inserts o after the cell; a null cell puts it first. */
    public void insertAfter(Object o, ListNode cell) {
        add(cell == null ? 0 : indexOf(cell.value()) + 1, o);
    }
}
