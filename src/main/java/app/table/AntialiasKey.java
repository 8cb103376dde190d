package app.table;

import java.awt.RenderingHints;

/**
 * The rendering-hint key under which AntialiasUtil keeps its level.
 */
final class AntialiasKey extends RenderingHints.Key {
    AntialiasKey() {
        super(0);
    }

    /** Only RenderingHintLevel values are kept under this key. */
    public boolean isCompatibleValue(Object value) {
        return value instanceof RenderingHintLevel;
    }
}
