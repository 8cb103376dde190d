package app.table;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Scroll pane around a text area that is laid out again whenever its caret moves.
 */
public class Host extends JScrollPane {
    public Host(JTextArea textArea) {
        super(textArea);
        textArea.addCaretListener(new CaretRevalidator(this, textArea));
    }
}
