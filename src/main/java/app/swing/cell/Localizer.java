package app.swing.cell;

/**
 * Supplies the texts shown to the user, by key.
 */
public interface Localizer {
    String getString(String key);
}
