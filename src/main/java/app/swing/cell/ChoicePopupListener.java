package app.swing.cell;

import javax.swing.JPopupMenu;

/**
 * Told by a ChoicePopup how the choice ended.
 */
interface ChoicePopupListener {
    /**
     * A value was chosen; menu is the popup it was chosen in, or null.
     */
    void finishEdit(JPopupMenu menu, Object value);

    void cancelEdit();
}
