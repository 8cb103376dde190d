package app.table;

/**
 * The context the label handles of one animation share; a nested context has a parent.
 */
public class Cache {
    final Cache parent;

    public Cache(Cache parent) {
        this.parent = parent;
    }
}
