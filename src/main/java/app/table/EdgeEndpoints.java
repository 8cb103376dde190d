/*
 * Handle that also reports the source and target port references of an edge.
 */
package app.table;

public interface EdgeEndpoints extends Handle {
    PortRef getSource();

    PortRef getTarget();
}
