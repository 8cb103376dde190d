package app.table;

/**
 * The two handles at the ends of one segment; they move together.
 */
public class HandlePair {
    private final Handle first;
    private final Handle second;

    public HandlePair(Handle first, Handle second) {
        this.first = first;
        this.second = second;
    }

    public Handle first() {
        return first;
    }

    public Handle second() {
        return second;
    }

    /** Moves both handles by (dx, dy) from where they were at the press. */
    public void moveBy(double dx, double dy) {
        first.moveBy(dx, dy);
        second.moveBy(dx, dy);
    }
}
