package app.table;

/**
 * A reference to the port at one end of an edge.
 */
public interface PortRef {
}
