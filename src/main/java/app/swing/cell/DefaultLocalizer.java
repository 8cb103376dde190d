package app.swing.cell;

import java.util.ResourceBundle;

/**
 * The library's own texts, read from the DefaultLocalizer resource bundle beside this class.
 */
public class DefaultLocalizer implements Localizer {
    private static final Localizer DEFAULT = new DefaultLocalizer();

    private final ResourceBundle bundle = ResourceBundle.getBundle(DefaultLocalizer.class.getName());

    public static Localizer getDefault() {
        return DEFAULT;
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
