package app.table;

import b.g.hierarchy.EdgeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a router over a graph and its inter-edge record; on creation the router
 * registers its handlers through addHandler.
 */
abstract class RouterBase {
    final Graph graph;
    final EdgeLayout layout;
    final int kind;
    /** The registered handlers, in order. */
    final List handlers = new ArrayList();

    RouterBase(Graph graph, EdgeLayout layout, int kind) {
        this.graph = graph;
        this.layout = layout;
        this.kind = kind;
        addHandler();
    }

    /** Registers the router's handlers in handlers. */
    abstract void addHandler();
}
