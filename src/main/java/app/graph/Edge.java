package app.graph;

/**
 * An edge of a graph, from a source node to a target node.
 */
public class Edge extends app.base.Edge {
    private final Element root;
    private Node source;
    private Node target;

    /**
     * Creates an edge of <code>root</code> and adds it to the edges of both end nodes, next to the
     * given reference edge (mode 0: after it, else before it) or at the end when there is none.
     */
    public Edge(Element root, Node source, Edge refAtSource, Node target, Edge refAtTarget, int modeAtSource, int modeAtTarget) {
        this.root = root;
        this.source = source;
        this.target = target;
        link(source, refAtSource, modeAtSource);
        if (target != source) {
            link(target, refAtTarget, modeAtTarget);
        }
        root.edgeAdded(this);
    }

    private void link(Node node, Edge ref, int mode) {
        int at = ref == null ? -1 : node.edges.indexOf(ref);
        node.edges.add(at < 0 ? node.edges.size() : mode == 0 ? at + 1 : at, this);
    }

    /** The graph this edge belongs to. */
    public Element graph() {
        return root;
    }

    /** The graph this edge belongs to. */
    public Element getGraph() {
        return root;
    }

    public Node getSource() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    public Node target() {
        return target;
    }

    public boolean isSelfLoop() {
        return source == target;
    }

    /** Makes a copy of this edge between the given nodes of another root. */
    public Edge createFor(Element root, Node source, Node target) {
        return new Edge(root, source, null, target, null, 0, 0);
    }

    /** Moves this edge to new end nodes; its change hook runs. */
    public void reconnect(Node source, Node target) {
        this.source.edges.remove(this);
        this.target.edges.remove(this);
        this.source = source;
        this.target = target;
        link(source, null, 0);
        if (target != source) {
            link(target, null, 0);
        }
        onChange();
    }

    /** Hook run after this edge changed. */
    protected void onChange() {
    }

    public Node source() {
        return source;
    }

    private boolean marked;

    /** True once a walk has taken this edge. */
    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    private boolean orthogonal;

    /** True when the edge is routed with horizontal and vertical segments only. */
    public boolean isOrthogonal() {
        return orthogonal;
    }

    public void setOrthogonal(boolean orthogonal) {
        this.orthogonal = orthogonal;
    }
}
