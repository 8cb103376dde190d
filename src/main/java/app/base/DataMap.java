package app.base;

/**
 * Read-only data per graph element, registered on a graph under a key (a data provider).
 */
public interface DataMap {
    /** The value for the element, or null. */
    Object get(Object key);
}
