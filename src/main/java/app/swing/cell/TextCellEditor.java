package app.swing.cell;

import java.awt.Component;
import java.lang.ref.WeakReference;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
class TextCellEditor extends AbstractItemEditor {

    // The JLabel we use when we want text to be multiline
    private JLabel label;
    private TextEditorPanel textEditor;

    // Whether the multiline label is used instead of the text editor
    private boolean useLabel;

    private final TableEditorSupport owner;

    /**
     * One editor serves many cells, so getTableCellEditorComponent resets useLabel on each call.
     */
    public TextCellEditor(TableEditorSupport support) {
        super(support);
        owner = support;

        useLabel = false;
        textEditor = new TextEditorPanel();
        label = new MultilineLabel();
        textEditor.getButton().addActionListener(new EditorButtonAction(this));
        textEditor.getTextField().addActionListener(new TextActionListener(this, support));
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The table is held weakly, so this editor alone does not keep it reachable.
        tableRef = new WeakReference<JTable>(table);
        useLabel = false;

        // Values other than strings and null are shown in the label.
        if (value instanceof String || value == null) {
            // An undefined value starts as empty text rather than its text form.
            String valueText = item.isValueUndefined() ? "" : toText(value);
            // Strings with a line break go to the label, and MultilineEditTask is queued to run
            // after this component is installed.
            if (isMultiline(value)) {
                TableEditorSupport.configure(item, label, table.getFont());
                label.setBackground(table.getBackground());

                table.repaint(table.getCellRect(row, column, false));

                label.setText(valueText);
                useLabel = true;

                SwingUtilities.invokeLater(new MultilineEditTask(this));
                return label;
            } else {
                // Put the text in the editor and select it
                textEditor.getTextField().setText(valueText);
                // Text is selected only when the setting is on and the field is editable.
                if (isSelectTextOnFocus() && textEditor.getTextField().isEditable()) {
                    textEditor.getTextField().selectAll();
                }

                TableEditorSupport.configure(item, textEditor.getTextField(), table.getFont());

                // Make sure the editor colours are set to the table colours
                textEditor.getTextField().setBackground(table.getBackground());

                table.repaint(table.getCellRect(row, column, false));
                return textEditor;
            }
        }

        label.setText(toText(value));
        TableEditorSupport.configure(item, label, table.getFont());
        label.setBackground(table.getBackground());
        table.repaint(table.getCellRect(row, column, false));
        useLabel = true;
        return label;
    }

    /**
     * Returns whether the value is a string containing a line break.
     */
    private boolean isMultiline(Object value) {
        if (value == null || (!(value instanceof String))) {
            return false;
        }
        // Only '\n' counts, so a string containing just '\r' stays single line.
        return ((String) value).indexOf('\n') >= 0;
    }

    void setEditorValue(Object value) {
        super.setEditorValue(value);
        // The single-line field turns line breaks into spaces, so a multiline value is kept as it is.
        useLabel |= isMultiline(value);
        textEditor.getTextField().setText(toText(value));
    }

    public boolean stopCellEditing() {
        if (!useLabel) { // The text editor is in use
            String currentText = textEditor.getTextField().getText();

            // Invalid text returns false and keeps the editor open.
            if (!isValidText(currentText)) {
                return false;
            }

            // Keep the edited text as the value
            value = currentText;
        }
        item.setValue(value);
        // And stop editing the cell
        return stopEditing();
    }

    public void setItem(EditorItem newItem) {
        super.setItem(newItem);
        if (newItem.isValueUndefined()) {
            this.value = "";
        }
    }

    public Object getCellEditorValue() {
        // A multiline cell returns the stored value
        if (useLabel) {
            // In label mode the stored value is returned. Otherwise the field's current text is
            // returned, whether or not it is valid.
            return value;
        } else {
            return textEditor.getTextField().getText();
        }
    }

    private boolean isSelectTextOnFocus() {
        Settings settings = item.getSettings();
        if (settings == null) {
            return false;
        }
        // Only Boolean.TRUE enables selection. Missing settings or a missing property mean false.
        return Boolean.TRUE.equals(settings.getProperty("ItemEditor.selectTextOnFocusGained"));
    }

    static TextEditorPanel getTextEditor(TextCellEditor editor) {
        return editor.textEditor;
    }
}
