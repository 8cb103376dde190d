package app.swing.cell;

/**
 * An option item whose value is edited in a table cell. Its value is undefined until one is set.
 */
public class EditorItem {
    private final Settings settings;
    private Object value;
    private boolean valueUndefined = true;

    /**
     * Creates an item with no value; settings may be null.
     */
    public EditorItem(Settings settings) {
        this.settings = settings;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
        valueUndefined = false;
    }

    public boolean isValueUndefined() {
        return valueUndefined;
    }

    public Settings getSettings() {
        return settings;
    }
}
