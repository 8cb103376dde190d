package app.swing.cell;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Edits the editor's value in a dialog with a text area. OK sets the text as the value and stops
 * the edit; closing the dialog otherwise cancels it.
 */
class MultilineEditTask implements Runnable {
    private final TextCellEditor editor;

    MultilineEditTask(TextCellEditor editor) {
        this.editor = editor;
    }

    public void run() {
        JTextArea area = new JTextArea(editor.toText(editor.value), 5, 30);
        int answer = JOptionPane.showConfirmDialog(editor.tableRef.get(), new JScrollPane(area), null,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
            editor.setEditorValue(area.getText());
            editor.stopCellEditing();
        } else {
            editor.cancelCellEditing();
        }
    }
}
