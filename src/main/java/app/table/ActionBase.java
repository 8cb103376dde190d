package app.table;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action that runs, in the view an event targets, the view's action named by the event's command.
 */
abstract class ActionBase extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
        final View view = toView(e);
        final Action action = view == null ? null : view.getActionMap().get(e.getActionCommand());
        if (action != null) {
            action.actionPerformed(new ActionEvent(view, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
        }
    }

    /** The view the event targets, or null. */
    protected abstract View toView(ActionEvent e);
}
