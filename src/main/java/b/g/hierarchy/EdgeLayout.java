package b.g.hierarchy;

import app.graph.Edge;
import app.table.Graph;
import b.graph.Node;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The grouping record of a graph: the nodes it groups, and its inter-edges, drawn edges whose
 * real end nodes differ from their drawn ends, with data kept per edge.
 */
public class EdgeLayout {
    private final Graph graph;
    /** The real source and target of each inter-edge. */
    private final Map realEnds = new HashMap();
    private final Map data = new HashMap();
    /** The nodes that belong to the grouping. */
    private final Set nodes = new HashSet();

    /** Creates the record of a graph and registers it there. */
    public EdgeLayout(Graph graph) {
        this.graph = graph;
        graph.setEdgeLayout(this);
    }

    public boolean isInterEdge(Edge edge) {
        return realEnds.containsKey(edge);
    }

    /** Registers an inter-edge with its real end nodes. */
    public void addInterEdge(Edge edge, Node realSource, Node realTarget) {
        realEnds.put(edge, new Node[] {realSource, realTarget});
    }

    /** The real source of an inter-edge; the drawn source of any other edge. */
    public Node getRealSource(Edge edge) {
        Node[] ends = (Node[]) realEnds.get(edge);
        return ends == null ? edge.getSource() : ends[0];
    }

    public Node getRealTarget(Edge edge) {
        Node[] ends = (Node[]) realEnds.get(edge);
        return ends == null ? edge.getTarget() : ends[1];
    }

    /**
     * Sets the real ends of an inter-edge. An end whose real node changes is drawn at the new
     * node, so the drawn edge is reconnected there.
     */
    public void setRealEndpoints(Edge edge, Node source, Node target) {
        Node drawnSource = source == getRealSource(edge) ? edge.getSource() : source;
        Node drawnTarget = target == getRealTarget(edge) ? edge.getTarget() : target;
        realEnds.put(edge, new Node[] {source, target});
        graph.reconnect(edge, drawnSource, drawnTarget);
    }

    /** The data kept for an edge. */
    public Map getData(Edge edge) {
        Map map = (Map) data.get(edge);
        if (map == null) {
            data.put(edge, map = new HashMap());
        }
        return map;
    }

    /** Makes the node part of the grouping. */
    public void add(Node node) {
        nodes.add(node);
    }

    /** True when the node belongs to the grouping. */
    public boolean contains(Node node) {
        return nodes.contains(node);
    }
}
