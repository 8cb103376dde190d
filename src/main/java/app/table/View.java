package app.table;

/**
 * A canvas showing a Graph.
 */
public class View extends Editor {
}
