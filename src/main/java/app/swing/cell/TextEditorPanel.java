package app.swing.cell;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field with a "..." button beside it that opens a larger editor.
 */
@SuppressWarnings("serial")
class TextEditorPanel extends JPanel {
    private final JTextField textField = new JTextField();
    private final JButton button = new JButton("...");

    TextEditorPanel() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    AbstractButton getButton() {
        return button;
    }

    JTextField getTextField() {
        return textField;
    }
}
