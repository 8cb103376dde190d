package app.layout;

/**
 * Something that provides the handles of a layout run.
 */
public interface HandleProvider {
}
