package app.swing.cell;

import java.util.Map;

/**
 * Stores and loads maps by id.
 */
public interface MapStore {

    /**
     * Saves the map under the given id, so load can return it later.
     */
    public void store(String id, Map map);

    /**
     * Return the Map stored with the given id.
     */
    public Map load(String id);
}
