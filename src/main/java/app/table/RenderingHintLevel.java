package app.table;

/**
 * An antialiasing level kept as a rendering hint.
 */
final class RenderingHintLevel {
    final int level;

    RenderingHintLevel(int level) {
        this.level = level;
    }
}
