/*
 * Checks that LayoutHost holds back layout while beginChange and endChange calls are nested, and
 * lays out its children once the outermost endChange is reached.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;

class ChangeWatcherTest {
    @Test
    void theHostRefreshesOnceItsChangesAreOver() {
        LayoutHost host = new LayoutHost();
        host.setLayout(new BorderLayout());
        JLabel child = new JLabel();
        host.add(child);
        host.setSize(100, 40);
        host.beginChange();
        host.beginChange();
        host.endChange();
        // One endChange out of two leaves the child unsized, so the nesting depth is counted.
        assertEquals(0, child.getWidth());
        host.endChange();
        // BorderLayout gives the lone centre child the host's full 100 by 40.
        assertEquals(new Rectangle(0, 0, 100, 40), child.getBounds());
    }
}
