/*
 * Checks that an ActionController installed on a View binds its popup items and its alignment
 * actions to the component an event comes from. A popup item hands the popup's invoker to the
 * command registered for it, and the align actions move the children of the editor that owns the
 * event's source.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import org.junit.jupiter.api.Test;

class ActionControllerTest {
    final ActionController controller = new ActionController();
    final View view = new View(new Graph());

    @Test
    void popupItemsRunTheCommandInTheViewTheyAreShownOn() {
        // Collects whatever the command receives; the view must be the only entry.
        List got = new ArrayList();
        controller.setCommand((byte) 2, got::add);
        // Running the command under code 1 fails the test, so the first popup item must be bound
        // to code 2.
        controller.setCommand((byte) 1, x -> fail());
        controller.install(view);
        JPopupMenu popup = controller.createPopup();
        // The invoker is set directly without showing the popup, and it is what the clicked item
        // passes to its command.
        popup.setInvoker(view);
        ((JMenuItem) popup.getComponent(0)).doClick(0);
        assertEquals(List.of(view), got);
    }

    @Test
    void alignActionsLineUpTheChildrenOfTheEventsEditor() {
        controller.install(view);
        JLabel a = new JLabel();
        JLabel b = new JLabel();
        a.setBounds(0, 0, 10, 10);
        b.setBounds(30, 20, 20, 30);
        view.add(a);
        view.add(b);
        // The source is child a, so the action must find the editor from it; right edges meet at
        // b's right edge 30 + 20 = 50, so a (width 10) moves to x = 40 and b stays at 30.
        view.getActionMap().get("alignRight").actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, null));
        assertEquals(40, a.getX());
        assertEquals(30, b.getX());
        // With the view itself as source, vertical centres meet at 25, the middle of the span 0 to
        // 50 covered by a (0 to 10) and b (20 to 50): a goes to y = 20 and b to y = 10.
        view.getActionMap().get("alignMiddle").actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, null));
        assertEquals(20, a.getY());
        assertEquals(10, b.getY());
    }
}
