package app.table;

import app.graph.Edge;

/**
 * What a hit test at a point found: at most one edge, bend, port (end key) and label.
 */
public class HitResult {
    /** The kinds of element; a hit test looks for kind k when bit 1 << k of its kinds is set. */
    public static final int EDGE = 0;
    public static final int BEND = 1;
    public static final int PORT = 2;
    public static final int LABEL = 3;

    private final int kinds;
    private final boolean firstOnly;
    private final Object[] hits = new Object[4];
    private boolean hit;

    HitResult(int kinds, boolean firstOnly) {
        this.kinds = kinds;
        this.firstOnly = firstOnly;
    }

    /**
     * Keeps the element as the hit of its kind if that kind is looked for and has no hit yet;
     * with firstOnly, only if nothing was hit before.
     */
    void offer(int kind, Object element) {
        if ((kinds & 1 << kind) != 0 && hits[kind] == null && !(firstOnly && hit)) {
            hits[kind] = element;
            hit = true;
        }
    }

    public boolean isEdgeHit() {
        return hits[EDGE] != null;
    }

    public Edge getEdge() {
        return (Edge) hits[EDGE];
    }

    public boolean isBendHit() {
        return hits[BEND] != null;
    }

    public PortView getBend() {
        return (PortView) hits[BEND];
    }

    public boolean isPortHit() {
        return hits[PORT] != null;
    }

    public EdgeKey getPort() {
        return (EdgeKey) hits[PORT];
    }

    public boolean isLabelHit() {
        return hits[LABEL] != null;
    }

    public PortSegment getLabel() {
        return (PortSegment) hits[LABEL];
    }

    /** The edge hit, or null. */
    public Edge edge() {
        return getEdge();
    }
}
