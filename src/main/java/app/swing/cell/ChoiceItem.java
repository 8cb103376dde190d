package app.swing.cell;

/**
 * An option item whose value is picked from its choices in a popup, such as an image option whose
 * choices are the images browsed for so far. Its attributes are the properties of its settings.
 */
public class ChoiceItem extends EditorItem {
    /** The choices, held weakly: a choice nothing else holds drops out. */
    private final WeakEventSource choices = new WeakEventSource(this);
    /** Kept up to date by ChoicePopup. */
    boolean popupOpen;

    public ChoiceItem(Settings settings) {
        super(settings);
    }

    /**
     * Returns the attribute, or null when it is not set.
     */
    public Object getAttribute(String key) {
        Settings settings = getSettings();
        return (settings == null) ? null : settings.getProperty(key);
    }

    public boolean isPopupOpen() {
        return popupOpen;
    }

    public WeakEventSource getChoices() {
        return choices;
    }
}
