package app.swing.cell;

import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Base of the cell editors of an EditorItem: it holds the table, the item and the edited value.
 */
@SuppressWarnings("serial")
abstract class AbstractItemEditor extends AbstractCellEditor implements TableCellEditor {
    /** The table being edited, held weakly. */
    WeakReference<JTable> tableRef;
    EditorItem item;
    Object value;

    AbstractItemEditor(TableEditorSupport support) {
    }

    /**
     * Starts editing the item, with its value.
     */
    public void setItem(EditorItem newItem) {
        item = newItem;
        value = newItem.getValue();
    }

    void setEditorValue(Object value) {
        this.value = value;
    }

    /**
     * The text shown for a value: empty for null.
     */
    String toText(Object value) {
        return (value == null) ? "" : value.toString();
    }

    /**
     * Text is valid unless it is empty and the item's settings set "ItemEditor.required" to TRUE.
     */
    boolean isValidText(String text) {
        Settings settings = item.getSettings();
        return text.length() > 0 || settings == null || !Boolean.TRUE.equals(settings.getProperty("ItemEditor.required"));
    }

    /**
     * Ends the edit, so the table takes getCellEditorValue.
     */
    boolean stopEditing() {
        return super.stopCellEditing();
    }
}
