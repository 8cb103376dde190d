package app.swing.cell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "..." button of the text editor: edits the field's text in the larger dialog of
 * MultilineEditTask.
 */
class EditorButtonAction implements ActionListener {
    private final TextCellEditor editor;

    EditorButtonAction(TextCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.setEditorValue(TextCellEditor.getTextEditor(editor).getTextField().getText());
        new MultilineEditTask(editor).run();
    }
}
