/*
 * Swing action named by its constructor. Each time it fires, it asks the controller for the editor
 * of the event and passes that editor to align with the stored direction and mode.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that calls the controller's align with a fixed direction and mode.
 */
class AlignAction extends AbstractAction {
    private final boolean vertical;
    private final byte mode;
    private final ActionController controller;

    AlignAction(ActionController controller, String name, boolean vertical, byte mode) {
        super(name);
        this.controller = controller;
        this.vertical = vertical;
        this.mode = mode;
    }

    public void actionPerformed(ActionEvent e) {
        final Editor editor = controller.getEditor(e);
        controller.align(editor, vertical, mode);
    }

}
