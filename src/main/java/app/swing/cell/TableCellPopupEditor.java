package app.swing.cell;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Cell editor which shows a choice popup for a cell of a JTable.
 */
public class TableCellPopupEditor extends AbstractCellEditor implements TableCellEditor, ChoicePopupListener {

    private ChoiceItem item;
    private Object value;
    private JTable table;
    private int row;
    private int column;
    private Localizer popupSource;
    private boolean editing = false;
    private Runnable showPopupTask;
    private boolean popupOpen = false;

    public TableCellPopupEditor(ChoiceItem item, Localizer popupSource) {
        this.item = item;
        this.popupSource = popupSource;
        showPopupTask = new ShowPopupTask(this);
    }

    public Object getCellEditorValue() {
        return value;
    }

    /**
     * Table, row and column are kept for showPopupMenu, which runs later. The returned component
     * only displays the value; the choice is made in the popup.
     */
    public Component getTableCellEditorComponent(JTable table, Object objValue, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        TableCellRenderer cellRenderer = (TableCellRenderer) item.getAttribute(TableEditorSupport.RENDERER);

        this.value = objValue;
        Component tableComponent;
        if (cellRenderer != null) {
            tableComponent = cellRenderer.getTableCellRendererComponent(table, objValue, isSelected, false, row, column);
        } else {
            tableComponent = new DefaultTableCellRenderer().getTableCellRendererComponent(table, objValue, isSelected, false, row, column);
        }

        // The popup is shown later, after the editor component is in place.
        SwingUtilities.invokeLater(showPopupTask);
        return tableComponent;
    }

    void showPopupMenu() {
        popupOpen = item.isPopupOpen();
        int choiceCount = item.getChoices().getItems().size();
        // This is set before the popup appears, so stopCellEditing refuses until finishEdit or
        // cancelEdit clears it.
        editing = true;
        ChoicePopup popup = new ChoicePopup(item, table, table.getCellRect(row, column, true), popupSource);
        popup.setListener(this);
        // With choices, the menu opens at the cell's top-left corner. With none, browsing is tried
        // only when ALLOW_BROWSE is set; else nothing opens and the edit may stop as it is.
        if (choiceCount > 0) {
            JPopupMenu menu = popup.getPopupMenu();
            Rectangle cellRect = table.getCellRect(row, column, true);
            menu.show(table, cellRect.x, cellRect.y);
        } else if (Boolean.TRUE.equals(item.getAttribute("IconOptionItem.ALLOW_BROWSE"))) {
            popup.browse(null);
        } else {
            editing = false;
        }
    }

    /**
     * Focus returns to the table once the popup is done, so keyboard navigation continues there.
     */
    private void focusTable() {
        if (table != null) {
            table.requestFocus();
        }
    }

    /**
     * Called when a value has been chosen in the popup.
     */
    public void finishEdit(JPopupMenu menu, Object objValue) {
        // The value is stored and editing cleared before stopCellEditing, which would otherwise
        // return false and leave the editor open.
        this.value = objValue;
        editing = false;
        // Close the menu.
        if (menu != null) {
            menu.setVisible(false);
        }
        stopCellEditing();
        table.setValueAt(objValue, row, column);
        focusTable();
    }

    /**
     * Called when the popup is cancelled.
     */
    public void cancelEdit() {
        editing = false;
        cancelCellEditing();
        focusTable();
    }

    public boolean stopCellEditing() {
        if (editing) {
            return false; // can't stop editing while the popup is open
        }
        return super.stopCellEditing();
    }

    public void cancelCellEditing() {
        editing = false; // cancel is ok even if the user hasn't finished the edit
        super.cancelCellEditing();
    }
}
