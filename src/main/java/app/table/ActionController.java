package app.table;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import javax.swing.ActionMap;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Runs commands and alignments on the editor an action event comes from, and supplies the actions
 * that do so.
 */
public class ActionController {
    /**
     * Action map keys: the action that runs command 2, then the align actions, vertical false and
     * then true, each for modes 0 to 2.
     */
    static final String[] KEYS = {"command", "alignLeft", "alignCenter", "alignRight", "alignTop", "alignMiddle", "alignBottom"};

    private final Map commands = new HashMap();
    private final ActionTranslator translator = new ActionTranslator(this);

    /** Makes command run, with the editor as its argument, whenever command code is run. */
    public void setCommand(byte code, Consumer command) {
        commands.put(Byte.valueOf(code), command);
    }

    /** Runs the command set under code on the editor context, if there is one. */
    void runCommand(byte code, Editor context) {
        final Consumer command = (Consumer) commands.get(Byte.valueOf(code));
        if (command != null) {
            command.accept(context);
        }
    }

    Editor contextOf(ActionEvent e) {
        return getEditor(e);
    }

    /** The editor the event's source is, or lies in. */
    Editor getEditor(ActionEvent e) {
        return (Editor) find(e, Editor.class);
    }

    /** The view the event's source is, or lies in. */
    View viewFor(ActionEvent e) {
        return (View) find(e, View.class);
    }

    /** Walks from the event's source up its parents, and from a popup menu to its invoker. */
    private static Object find(ActionEvent e, Class type) {
        Object c = e.getSource();
        while (c != null && !type.isInstance(c)) {
            c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker()
                    : c instanceof Component ? ((Component) c).getParent() : null;
        }
        return c;
    }

    /**
     * Lines the editor's child components up within the box around them all: vertical on their
     * tops, middles or bottoms (mode 0, 1 or 2), otherwise on their left sides, centres or right
     * sides.
     */
    void align(Editor editor, boolean vertical, byte mode) {
        final Component[] children = editor.getComponents();
        if (children.length == 0) {
            return;
        }
        final Rectangle box = children[0].getBounds();
        for (int i = 1; i < children.length; i++) {
            box.add(children[i].getBounds());
        }
        for (int i = 0; i < children.length; i++) {
            final Rectangle r = children[i].getBounds();
            if (vertical) {
                r.y = box.y + mode * (box.height - r.height) / 2;
            } else {
                r.x = box.x + mode * (box.width - r.width) / 2;
            }
            children[i].setBounds(r);
        }
    }

    /** Puts the command and align actions in the editor's action map. */
    public void install(Editor editor) {
        final ActionMap map = editor.getActionMap();
        map.put(KEYS[0], new ActionCommand(this, KEYS[0]));
        for (int i = 1; i < KEYS.length; i++) {
            map.put(KEYS[i], new AlignAction(this, KEYS[i], i > 3, (byte) ((i - 1) % 3)));
        }
    }

    /** A popup menu with an item for each installed action, run in the view the menu is shown on. */
    public JPopupMenu createPopup() {
        final JPopupMenu popup = new JPopupMenu();
        for (int i = 0; i < KEYS.length; i++) {
            final JMenuItem item = popup.add(translator);
            item.setText(KEYS[i]);
            item.setActionCommand(KEYS[i]);
        }
        return popup;
    }
}
