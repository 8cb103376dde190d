package app.table;

/**
 * The style part of a configuration.
 */
public interface Style {
}
