package app.table;

import app.graph.Edge2;

/**
 * Maps a graph's node to the node a walk works with.
 */
public interface NodeLookup {
    Edge2 node(Edge2 node);
}
