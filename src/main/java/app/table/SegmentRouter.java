/*
 * A RouterBase whose addHandler registers one EdgeBatcher bound to this router.
 */
package app.table;

import b.g.hierarchy.EdgeLayout;

class SegmentRouter extends RouterBase {
    SegmentRouter(Graph graph, EdgeLayout layout, int kind) {
        super(graph, layout, kind);
    }

    void addHandler() {
        handlers.add(new EdgeBatcher(this));
    }
}
