package app.table;

import java.util.List;

/**
 * A cursor over a snapshot of an edge's bends; it stays usable when bends are removed.
 */
public class ListEntry {
    private final Object[] bends;
    private int index;

    ListEntry(List bends) {
        this.bends = bends.toArray();
    }

    /** True while the cursor is on a bend. */
    public boolean ok() {
        return index < bends.length;
    }

    public Bend bend() {
        return (Bend) bends[index];
    }

    public void next() {
        index++;
    }

    public boolean valid() {
        return ok();
    }

    public PortView current() {
        return (PortView) bends[index];
    }

    public void advance() {
        next();
    }

    /** True while the cursor is on a bend, moving either way. */
    public boolean isValid() {
        return index >= 0 && ok();
    }

    public void previous() {
        index--;
    }

    /** Moves to the last bend. */
    public void toLast() {
        index = bends.length - 1;
    }
}
