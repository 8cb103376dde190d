package app.swing.cell;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;

/**
 * Supplies the cell editors of an option table, one item per row, and the set-up they share.
 */
public class TableEditorSupport {
    /** Key of the item attribute holding the TableCellRenderer for the item's value. */
    public static final String RENDERER = "TableEditorSupport.RENDERER";

    private TextCellEditor textEditor;

    /**
     * Returns the editor for a text item, set to edit that item. One editor serves all items.
     */
    public TableCellEditor getCellEditor(EditorItem item) {
        if (textEditor == null) {
            textEditor = new TextCellEditor(this);
        }
        textEditor.setItem(item);
        return textEditor;
    }

    /**
     * Sets up an editor component for the item: it takes the table's font.
     */
    static void configure(EditorItem item, JComponent component, Font font) {
        component.setFont(font);
    }
}
