package app.table;

import app.graph.Node;

/**
 * Maps a graph's node to the node a walk works with.
 */
public interface NodeLookup {
    Node node(Node node);
}
