package app.table;

/**
 * The controller part of a configuration.
 */
public interface Controller {
}
