package app.table;

/**
 * A port object at one end of an edge view; its parameter puts it at an offset from the end
 * node's centre.
 */
public class EdgeKey {
    Translator point;

    public EdgeKey(Translator point) {
        this.point = point;
    }

    /** The key at the source end of the view, or null. */
    public static EdgeKey getSourceKey(NodeView v) {
        return v.sourceKey;
    }

    /** The key at the target end of the view, or null. */
    public static EdgeKey getTargetKey(NodeView v) {
        return v.targetKey;
    }

    /** Puts the key at the source end of the view; null removes it. */
    public static void setSourceKey(EdgeKey key, NodeView v) {
        v.sourceKey = key;
    }

    /** Puts the key at the target end of the view; null removes it. */
    public static void setTargetKey(EdgeKey key, NodeView v) {
        v.targetKey = key;
    }

    /** The parameter. */
    public Translator getInterpolation() {
        return point;
    }

    public void setPoint(Translator point) {
        this.point = point;
    }

    /** The offset from the end node's centre. */
    public double getX() {
        return point.getX();
    }

    public double getY() {
        return point.getY();
    }
}
