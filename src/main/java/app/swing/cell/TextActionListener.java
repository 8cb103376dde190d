package app.swing.cell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in the text field: stops the edit, which keeps the editor open when the text is invalid.
 */
class TextActionListener implements ActionListener {
    private final TextCellEditor editor;

    TextActionListener(TextCellEditor editor, TableEditorSupport support) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.stopCellEditing();
    }
}
