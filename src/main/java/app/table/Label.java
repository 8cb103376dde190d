package app.table;

/**
 * Holds the text returned by <code>toString</code>.
 */
final class Label {
    private final String text;

    Label(String text) {
        this.text = text;
    }

    /**
     * Returns the stored text exactly as given, null included.
     */
    public String toString() {
        return text;
    }
}
