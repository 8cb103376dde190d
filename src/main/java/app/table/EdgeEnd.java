package app.table;

/**
 * One end of an edge: its source or its target.
 */
class EdgeEnd {
    private final boolean source;

    EdgeEnd(boolean source) {
        this.source = source;
    }

    boolean isSource() {
        return source;
    }
}
