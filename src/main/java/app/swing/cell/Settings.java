package app.swing.cell;

import java.util.HashMap;
import java.util.Map;

/**
 * Named properties of an item's editor, such as "ItemEditor.selectTextOnFocusGained".
 */
public class Settings {
    private final Map properties = new HashMap();

    /**
     * Returns the property, or null when it is not set.
     */
    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
