package app.example;

import app.graph.Node;
import app.table.Config;
import app.table.Graph;
import app.table.OrthogonalEdgeEditMode;
import app.table.PolyLineEdgeRealizer;
import app.table.View;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A window showing two nodes joined by an edge; drag the edge's segments and bends with the left
 * mouse button to route it orthogonally (CTRL turns snapping off, SHIFT splits a segment).
 */
public class OrthogonalExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            Graph graph = new Graph();
            Node left = graph.add(node(100, 100));
            Node right = graph.add(node(400, 250));
            graph.createEdge(left, right, new PolyLineEdgeRealizer());
            View view = new View(graph);
            view.setOrigin(250, 175);
            view.setEditMode(new OrthogonalEdgeEditMode());
            JFrame frame = new JFrame("Orthogonal edge editing");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(view);
            frame.setSize(600, 450);
            frame.setVisible(true);
        });
    }

    /** A node box of 60 x 40 centred at (x, y). */
    static Config node(double x, double y) {
        Config box = new Config();
        box.setLocation(x - 30, y - 20);
        box.setSize(60, 40);
        return box;
    }
}
