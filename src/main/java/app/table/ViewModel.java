package app.table;

/**
 * The view-model part of a configuration.
 */
public interface ViewModel {
}
