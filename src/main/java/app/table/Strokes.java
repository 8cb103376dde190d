package app.table;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Shared strokes.
 */
public final class Strokes {
    /** The default thin line, one pixel wide. */
    public static final Stroke DEFAULT = new BasicStroke(1.0f);

    private Strokes() {
    }
}
