package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that forwards its events as a command to an {@link ActionController}.
 *
 */
class ActionCommand extends AbstractAction {
  private final ActionController controller_;

  /**
   * Create a command instance based on the given action controller.
   * @param controller the controller that runs the command
   * @param action the name of the action
   */
  ActionCommand(ActionController controller, String action) {
    super(action);
    controller_ = controller;
  }

  public void actionPerformed(ActionEvent e) {
    // Every event runs command code 2 with a context taken from the event; the action name only
    // labels the action.
    controller_.runCommand((byte) 2, controller_.contextOf(e));
  }
}
