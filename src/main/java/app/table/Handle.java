package app.table;

/**
 * An interactive handle.
 */
public interface Handle {
}
