/*
 * Tests TableCellPopupEditor on a one-cell table shown in a real frame. When the ChoiceItem has
 * choices, starting an edit opens a popup menu of them; picking one stores it, and the root pane's
 * cancel action keeps the old value. With no choices and browsing allowed, a file chooser opens,
 * and the chosen file becomes the value and the item's only choice. With neither, stopping the
 * edit simply succeeds. Each test needs a display and disposes its frame afterwards.
 */
package app.swing.cell;

import static app.swing.cell.CellTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TableCellPopupEditorTest {
    @TempDir
    File dir;

    private JFrame frame;

    /** Shows a one-cell table edited by a TableCellPopupEditor and starts editing it. */
    private JTable edit(ChoiceItem item, Object value) throws Exception {
        JTable table = new JTable(new Object[][] {{value}}, new Object[] {"image"});
        // The editor is set on the column, so the single cell uses it.
        table.getColumnModel().getColumn(0).setCellEditor(new TableCellPopupEditor(item, null));
        // The frame is built and the edit started on the event thread; the popup or chooser shows
        // up afterwards, so the tests fetch it with find, which waits.
        onEdt(() -> {
            frame = new JFrame();
            frame.add(table);
            frame.pack();
            frame.setVisible(true);
            table.editCellAt(0, 0);
        });
        return table;
    }

    private File png(String name) throws Exception {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @BeforeEach
    void needsDisplay() {
        // An assumption skips rather than fails the tests when no screen is available.
        assumeFalse(GraphicsEnvironment.isHeadless(), "popups need a display (xvfb-run)");
    }

    @AfterEach
    void closeFrame() throws Exception {
        // frame stays null when a test was skipped before edit ran, hence the check.
        if (frame != null) {
            onEdt(() -> frame.dispose());
        }
    }

    @Test
    void choosingFromThePopupSetsTheValueAndEscapeCancels() throws Exception {
        ChoiceItem item = new ChoiceItem(null);
        ImageItem first = new ImageItem(png("a.png").toURI().toURL());
        ImageItem second = new ImageItem(png("b.png").toURI().toURL());
        item.getChoices().add(first);
        item.getChoices().add(second);
        JTable table = edit(item, first);
        // find waits until the popup is actually showing.
        JPopupMenu menu = find(JPopupMenu.class);
        onEdt(() -> {
            // One menu entry per choice, in the order the choices were added.
            assertEquals(2, menu.getComponentCount());
            assertTrue(item.isPopupOpen());
            ((JMenuItem) menu.getComponent(1)).doClick();
            assertFalse(table.isEditing());
            assertSame(second, table.getValueAt(0, 0));

            // Editing again reopens the popup, which the next find waits for before it is
            // cancelled.
            table.editCellAt(0, 0);
        });
        find(JPopupMenu.class);
        onEdt(() -> {
            // The "cancel" action in the frame's root-pane action map ends the edit and leaves the
            // stored value as it was.
            frame.getRootPane().getActionMap().get("cancel").actionPerformed(new ActionEvent(frame, 0, "cancel"));
            assertFalse(table.isEditing());
            assertSame(second, table.getValueAt(0, 0));
        });
    }

    @Test
    void withNoChoicesItBrowsesForAnImageFile() throws Exception {
        Settings settings = new Settings();
        // Browsing is allowed, so with no choices the edit opens a file chooser instead of a
        // popup.
        settings.setProperty("IconOptionItem.ALLOW_BROWSE", Boolean.TRUE);
        ChoiceItem item = new ChoiceItem(settings);
        File file = png("c.png");
        JTable table = edit(item, null);
        JFileChooser chooser = find(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            // Approving the selection acts as the user confirming the chooser.
            chooser.approveSelection();
        });
        // The value is committed after the chooser closes, not inside approveSelection, so the
        // test waits for the edit to end.
        waitUntil(() -> !table.isEditing());
        ImageItem chosen = (ImageItem) table.getValueAt(0, 0);
        assertEquals(file.toURI().toURL(), chosen.getUrl());
        assertFalse(chosen.isImageMissing());
        // The chosen image also becomes the item's one and only choice.
        assertEquals(List.of(chosen), item.getChoices().getItems());
    }

    @Test
    void withNoChoicesAndNoBrowsingTheEditCanStop() throws Exception {
        // Plain settings without browsing and no choices: no popup or chooser is awaited, and
        // stopping the edit with the value "x" returns true.
        JTable table = edit(new ChoiceItem(new Settings()), "x");
        onEdt(() -> assertTrue(table.getCellEditor().stopCellEditing()));
        assertFalse(table.isEditing());
    }
}
