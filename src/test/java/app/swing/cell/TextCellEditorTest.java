/*
 * Tests the text editors that TableEditorSupport hands out per EditorItem. A one-line value is
 * edited in a TextEditorPanel field, while text with a line break or a value that is not text
 * appears as a MultilineLabel. Text with a line break is edited in a dialog holding a JTextArea in
 * a JOptionPane, which the panel's button also opens. The checks cover selecting text on focus,
 * refusing empty required text, committing to both the table and the item, and keeping non-text
 * values. The dialog tests need a display; the others run headless.
 */
package app.swing.cell;

import static app.swing.cell.CellTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.junit.jupiter.api.Test;

class TextCellEditorTest {

    /** An option table as a program builds it: one item per row, editors from the support. */
    private static JTable optionTable(EditorItem[] items, Object[][] values) {
        TableEditorSupport support = new TableEditorSupport();
        // The overridden getCellEditor gives each row the editor for its own item, instead of one
        // editor per column.
        return new JTable(values, new Object[] {"value"}) {
            public TableCellEditor getCellEditor(int row, int column) {
                return support.getCellEditor(items[row]);
            }
        };
    }

    @Test
    void editsTextInAFieldRefusingInvalidTextAndStartsUndefinedItemsEmpty() throws Exception {
        Settings settings = new Settings();
        // With this set, the whole "abc" is selected once editing starts.
        settings.setProperty("ItemEditor.selectTextOnFocusGained", Boolean.TRUE);
        // With this set, empty text is refused when the edit stops.
        settings.setProperty("ItemEditor.required", Boolean.TRUE);
        EditorItem name = new EditorItem(settings);
        name.setValue("abc");
        // The second row's item has no settings and no value set, while its cell holds "old".
        JTable table = optionTable(new EditorItem[] {name, new EditorItem(null)}, new Object[][] {{"abc"}, {"old"}});
        onEdt(() -> {
            assertTrue(table.editCellAt(0, 0));
            JTextField field = ((TextEditorPanel) table.getEditorComponent()).getTextField();
            assertEquals("abc", field.getSelectedText());

            field.setText("");
            // stopCellEditing returns false on empty text; the edit goes on and the item keeps
            // "abc".
            assertFalse(table.getCellEditor().stopCellEditing());
            assertTrue(table.isEditing());
            assertEquals("abc", name.getValue());

            field.setText("xyz");
            // An action event, as Enter would send, commits "xyz" to both the table cell and the
            // item.
            field.postActionEvent();
            assertFalse(table.isEditing());
            assertEquals("xyz", table.getValueAt(0, 0));
            assertEquals("xyz", name.getValue());

            assertTrue(table.editCellAt(1, 0));
            // The field fetched during the row 0 edit is checked again: editing row 1, whose item
            // has no value set, leaves it empty even though the cell holds "old".
            assertEquals("", field.getText());
        });
    }

    @Test
    void editsTextWithALineBreakInADialog() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the dialog needs a display (xvfb-run)");
        EditorItem note = new EditorItem(null);
        note.setValue("a\nb");
        JTable table = optionTable(new EditorItem[] {note}, new Object[][] {{"a\nb"}});
        onEdt(() -> {
            assertTrue(table.editCellAt(0, 0));
            // The line break makes the cell editor a MultilineLabel, and the dialog opens after
            // this call returns.
            assertInstanceOf(MultilineLabel.class, table.getEditorComponent());
        });
        // find waits for the dialog's text area and option pane to show.
        JTextArea area = find(JTextArea.class);
        JOptionPane pane = find(JOptionPane.class);
        onEdt(() -> {
            assertEquals("a\nb", area.getText());
            area.setText("a\nb\nc");
            // Setting OK_OPTION on the pane answers the dialog as the OK button would; the commit
            // happens later, hence the waitUntil.
            pane.setValue(JOptionPane.OK_OPTION);
        });
        waitUntil(() -> !table.isEditing());
        assertEquals("a\nb\nc", table.getValueAt(0, 0));
    }

    @Test
    void keepsAValueThatIsNotTextWhenTheEditStops() throws Exception {
        EditorItem count = new EditorItem(null);
        count.setValue(42);
        JTable table = optionTable(new EditorItem[] {count}, new Object[][] {{42}});
        onEdt(() -> {
            assertTrue(table.editCellAt(0, 0));
            assertInstanceOf(MultilineLabel.class, table.getEditorComponent());
            // Stopping keeps the Integer 42 in both the table and the item, rather than turning it
            // into the text "42".
            assertTrue(table.getCellEditor().stopCellEditing());
            assertEquals(42, table.getValueAt(0, 0));
            assertEquals(42, count.getValue());
        });
    }

    @Test
    void theButtonDialogKeepsLineBreaks() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the dialog needs a display (xvfb-run)");
        EditorItem note = new EditorItem(null);
        note.setValue("world");
        JTable table = optionTable(new EditorItem[] {note}, new Object[][] {{"world"}});
        onEdt(() -> {
            assertTrue(table.editCellAt(0, 0));
            TextEditorPanel panel = (TextEditorPanel) table.getEditorComponent();
            panel.getTextField().setText("one");
            // doClick is queued with invokeLater, so onEdt returns before the button's action
            // runs, and find can then wait for the dialog from the test thread.
            SwingUtilities.invokeLater(panel.getButton()::doClick);
        });
        JTextArea area = find(JTextArea.class);
        JOptionPane pane = find(JOptionPane.class);
        onEdt(() -> {
            // The dialog starts from the field's current text "one", not from the item's value
            // "world".
            assertEquals("one", area.getText());
            area.setText("one\ntwo");
            pane.setValue(JOptionPane.OK_OPTION);
        });
        waitUntil(() -> !table.isEditing());
        assertEquals("one\ntwo", table.getValueAt(0, 0));
        // The line break survives in both the table and the item.
        assertEquals("one\ntwo", note.getValue());
    }
}
