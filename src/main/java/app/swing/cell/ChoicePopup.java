package app.swing.cell;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The popup menu of a ChoiceItem's choices for a table cell. It tells its listener which choice
 * was made or that the menu was cancelled, and can instead browse for an image file.
 */
class ChoicePopup {
    private final ChoiceItem item;
    private final JTable table;
    private final JPopupMenu menu = new JPopupMenu();
    private ChoicePopupListener listener;

    /**
     * Builds one menu entry per choice: an image shows its icon, a missing image the no image text
     * of source (or of the default texts), anything else its text. The menu is at least as wide
     * as the cell.
     */
    ChoicePopup(final ChoiceItem item, JTable table, Rectangle cellRect, Localizer source) {
        this.item = item;
        this.table = table;
        Localizer texts = (source != null) ? source : DefaultLocalizer.getDefault();
        for (Iterator i = item.getChoices().getItems().iterator(); i.hasNext();) {
            final Object choice = i.next();
            JMenuItem entry = new JMenuItem();
            if (!(choice instanceof ImageItem)) {
                entry.setText(String.valueOf(choice));
            } else if (((ImageItem) choice).isImageMissing()) {
                entry.setText(texts.getString("IMAGE_OPTION_ITEM.NO_IMAGE"));
            } else {
                entry.setIcon(((ImageItem) choice).getIcon());
            }
            entry.addActionListener(e -> listener.finishEdit(menu, choice));
            menu.add(entry);
        }
        Dimension size = menu.getPreferredSize();
        menu.setPreferredSize(new Dimension(Math.max(size.width, cellRect.width), size.height));
        menu.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                item.popupOpen = true;
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                item.popupOpen = false;
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
                listener.cancelEdit();
            }
        });
    }

    void setListener(ChoicePopupListener listener) {
        this.listener = listener;
    }

    JPopupMenu getPopupMenu() {
        return menu;
    }

    /**
     * Lets the user pick an image file. The image becomes one of the item's choices and the chosen
     * value; closing the dialog without a file cancels the edit.
     */
    void browse(JPopupMenu menu) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(table) != JFileChooser.APPROVE_OPTION) {
            listener.cancelEdit();
            return;
        }
        ImageItem image;
        try {
            image = new ImageItem(chooser.getSelectedFile().toURI().toURL());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
        item.getChoices().add(image);
        listener.finishEdit(menu, image);
    }
}
