/*
 * Revalidates a text area whenever its caret moves, so its layout is redone.
 */
package app.table;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretRevalidator implements CaretListener {
    private final JTextArea editor;
    private final Host      host;

    CaretRevalidator( final Host host, final JTextArea editor ) {
        this.host = host;
        this.editor = editor;
    }

    /**
     * Ignores the event's details; any caret move triggers this.
     */
    public void caretUpdate( final CaretEvent caretEvent ) {
        editor.revalidate();
    }
}
