package app.table;

import app.graph.Edge;
import app.graph.Node;

/** Builds graphs for the tests: nodes as boxes, edges with the given views. */
final class ModelFixture {
    final Graph graph = new Graph();

    /** A node whose box is centred at (cx, cy). */
    Node node(double cx, double cy, double size) {
        Config config = new Config();
        config.setLocation(cx - size / 2, cy - size / 2);
        config.setSize(size, size);
        return graph.add(config);
    }

    /** An edge from source to target through the given bends (x, y pairs). */
    <V extends NodeView> V edge(Node source, Node target, V view, double... bends) {
        Edge edge = graph.createEdge(source, target == null ? source : target, view);
        for (int i = 0; i < bends.length; i += 2) {
            view.appendBend(bends[i], bends[i + 1]);
        }
        return view;
    }

    /** The bends of a view as x, y pairs. */
    static double[] bends(NodeView view) {
        double[] xy = new double[view.bendCount() * 2];
        for (int i = 0; i < view.bendCount(); i++) {
            xy[2 * i] = view.getBend(i).getX();
            xy[2 * i + 1] = view.getBend(i).getY();
        }
        return xy;
    }
}
