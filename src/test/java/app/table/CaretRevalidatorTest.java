/*
 * Checks that wrapping a JTextArea in a Host makes each caret move call revalidate on the area
 * once, with the whole test run on the event dispatch thread through invokeAndWait.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class CaretRevalidatorTest {
    @Test
    void eachCaretMoveInAHostRevalidatesTheTextArea() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A one-element array lets the anonymous subclass below change the count.
            int[] count = {0};
            JTextArea area = new JTextArea("some text") {
                public void revalidate() {
                    count[0]++;
                    super.revalidate();
                }
            };
            new Host(area);
            // Counting starts after the Host is built, so any revalidate done during construction
            // is left out.
            int before = count[0];
            area.setCaretPosition(4);
            area.setCaretPosition(2);
            assertEquals(before + 2, count[0]);
        });
    }
}
