package app.table;

import app.base.DataMap;
import app.base.EdgeList;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph that also holds data maps under keys, for a layout run to read.
 */
public class GraphModel extends Graph {
    final Map dataMaps = new HashMap();

    /** Registers the map under the key, replacing any map there. */
    public void registerDataKey(Object key, DataMap map) {
        dataMaps.put(key, map);
    }

    /** Removes the map under the key. */
    public void clearDataKey(Object key) {
        dataMaps.remove(key);
    }

    /** The map under the key, or null. */
    public DataMap getDataMap(Object key) {
        return (DataMap) dataMaps.get(key);
    }

    /** A new, empty map from edges to values. */
    public EdgeList createEdgeList() {
        return new EdgeList();
    }

    /** Releases a map made by createEdgeList: its values are dropped. */
    public void disposeEdgeList(EdgeList list) {
        list.clear();
    }

    /** A cursor over the nodes. */
    public app.base.EdgeIterator nodes() {
        return new app.base.EdgeIterator(nodes);
    }

    /** A cursor over the edges. */
    public app.base.EdgeCursor edgeCursor() {
        return new app.base.EdgeCursor(edges);
    }

    /** The realizer of a node. */
    public Config getNodeRealizer(b.graph.Node node) {
        return getConfig(node);
    }

    /** The realizer of an edge. */
    public CurveModel getEdgeRealizer(app.base.Edge edge) {
        return (CurveModel) views.get(edge);
    }
}
