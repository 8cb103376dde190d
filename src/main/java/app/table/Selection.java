package app.table;

/**
 * The selection part of a configuration.
 */
public interface Selection {
}
