package app.table;

import javax.swing.JComponent;

/**
 * The editing canvas: grid and mouse handling.
 */
public class Editor extends JComponent {
}
