package app.table;

import java.util.Iterator;

/**
 * Configures edge ports from the port ends of nodes before a layout run and applies
 * the computed edge ports back to the port ends afterwards.
 */
public class PortLayoutConfigurator {
  private boolean useSourceSides;
  private boolean useTargetSides = true;
  private boolean useCenterPorts = true;

  private app.base.DataMap sourceData;
  private app.base.DataMap targetData;
  private app.base.DataMap savedSourceData;
  private app.base.DataMap savedTargetData;
  private boolean hasConflicts;
  private boolean portDataRegistered;

  /** DataProvider key for the data of this instance. */
  public static final Object DATA_KEY = "y.view.NodePortLayoutConfigurator#EDGE2D_DPKEY";

  private static final Graph DEFAULT_GRAPH = createDefaultGraph();

  /**
   * Specifies whether edge ports are derived from the port ends before the layout.
   * @param useSourceSides whether {@link #layoutEdgePorts(GraphModel)} is run.
   *
   * @see #getUseSourceSides()
   */
  public void setUseSourceSides(boolean useSourceSides) {
    this.useSourceSides = useSourceSides;
  }

  /**
   * Returns whether edge ports are derived from the port ends before the layout.
   * @return whether {@link #layoutEdgePorts(GraphModel)} is run.
   *
   * @see #setUseSourceSides(boolean)
   */
  public boolean getUseSourceSides() {
    return this.useSourceSides;
  }

  /**
   * Specifies whether edges that share a port end are collected before the layout.
   * @param useTargetSides whether {@link #collectEdgeSides(GraphModel)} is run.
   *
   * @see #getUseTargetSides()
   */
  public void setUseTargetSides(boolean useTargetSides) {
    this.useTargetSides = useTargetSides;
  }

  /**
   * Returns whether edges that share a port end are collected before the layout.
   * @return whether {@link #collectEdgeSides(GraphModel)} is run.
   *
   * @see #setUseTargetSides(boolean)
   */
  public boolean getUseTargetSides() {
    return this.useTargetSides;
  }

  /**
   * Specifies whether edge ports are always set from the port ends.
   * @param useCenterPorts if <code>false</code>, only the side is recorded for nodes
   * contained in the edge layout.
   *
   * @see #getUseCenterPorts()
   */
  public void setUseCenterPorts(boolean useCenterPorts) {
    this.useCenterPorts = useCenterPorts;
  }

  /**
   * Returns whether edge ports are always set from the port ends.
   * @return whether edge ports are always set from the port ends.
   *
   * @see #setUseCenterPorts(boolean)
   */
  public boolean getUseCenterPorts() {
    return this.useCenterPorts;
  }

  /**
   * Prepares the graph for a layout run and registers the DataProvider.
   *
   * @see #registerDataKey(GraphModel)
   */
  public void applyLayout(GraphModel graph) {
    // Port data is prepared before group data, and the DataProvider is registered last.
    if (getUseSourceSides()) {
      layoutEdgePorts(graph);
    }
    if (getUseTargetSides()) {
      collectEdgeSides(graph);
    }
    registerDataKey(graph);
  }

  /**
   * Registers the DataProvider for handling the ports.
   * @param  graph  the graph the DataProvider is registered on.
   * @see #DATA_KEY
   * @see   PortUpdater
   */
  private void registerDataKey(GraphModel graph) {
    PortUpdater provider = new PortUpdater(this);
    // Any provider left from an earlier run is cleared before the new one is registered.
    graph.clearDataKey(DATA_KEY);
    graph.registerDataKey(DATA_KEY, provider);
  }

  /**
   * Collects the edges that share a port end and registers them under the group keys.
   * @param graph the graph
   */
  protected void collectEdgeSides(GraphModel graph) {
    final boolean b = Graph.flowFlag;
    app.base.EdgeList srcList = graph.createEdgeList();
    app.base.EdgeList tgtList = graph.createEdgeList();
    // Reset on every run so that restoreData acts only on lists registered by this run.
    hasConflicts = false;

    for (app.base.EdgeIterator it = graph.nodes(); it.isValid(); it.next()) {
      Graph v = graph.getNodeRealizer(it.node());

      if (v.portCount() > 0) {
        for (Iterator pit = v.ports(); pit.hasNext();) {
          EdgeEnd p = (EdgeEnd) pit.next();

          // target ports
          app.base.EdgeCursor gec = p.targetEdges();
          // Only ends shared by more than one edge are grouped; each such edge is mapped to the
          // shared end object, which serves as the group value.
          if (gec.size() > 1) {
            for (; gec.isValid(); gec.next()) {
              tgtList.set(gec.edge(), p);
            }
            hasConflicts = true;
          }

          // source ports
          app.base.EdgeCursor ec = p.sourceEdges();
          if (ec.size() > 1) {
            for (; ec.isValid(); ec.next()) {
              srcList.set(ec.edge(), p);
            }
            hasConflicts = true;
          }
          if (b) {
            break;
          }
        }
      }
      if (b) {
        break;
      }
    }

    // The lists are registered only if some end was shared; otherwise nothing refers to them and
    // they are disposed.
    if (hasConflicts) {
      Object key = app.layout.DataKeys.SOURCE_GROUP_KEY;
      // Any map already under the key is kept so that restoreData can reinstate it after the
      // layout.
      savedSourceData = graph.getDataMap(key);
      if (savedSourceData != null) {
        graph.clearDataKey(key);
      }
      graph.registerDataKey(key, srcList);
      key = app.layout.DataKeys.TARGET_GROUP_KEY;
      savedTargetData = graph.getDataMap(key);
      if (savedTargetData != null) {
        graph.clearDataKey(key);
      }
      graph.registerDataKey(key, tgtList);
    } else {
      graph.disposeEdgeList(srcList);
      graph.disposeEdgeList(tgtList);
    }
  }

  /**
   * Sets the edge ports from the port ends and records the sides of the port ends.
   * @param graph the graph
   * @see #setUseCenterPorts(boolean)
   */
  protected void layoutEdgePorts(GraphModel graph) {
    final boolean b = Graph.flowFlag;
    app.base.EdgeList sourceEdges = graph.createEdgeList();
    app.base.EdgeList targetEdges = graph.createEdgeList();

    boolean setEdgePorts = false;
    b.g.hierarchy.EdgeLayout layout;
    final boolean hasLayout = (layout = graph.getEdgeLayout()) != null;
    final boolean useNodePorts = !getUseCenterPorts();

    for (app.base.EdgeCursor cur = graph.edgeCursor(); cur.isValid();) {
      app.base.Edge e = cur.edge();
      EdgeEnd srcEnd = EdgeEnd.find(graph, e, true);

      if (srcEnd != null) {
        // When center ports are not used and the source node is in the edge layout, only the side
        // is recorded with the one-argument PortData, and the realizer's port is left alone;
        // otherwise the port is set on the realizer and recorded with the flag argument true.
        if (useNodePorts && hasLayout && layout.contains(e.source())) {
          sourceEdges.set(e, app.layout.PortData.create(computeSide(srcEnd)));
          if (b) {
            graph.getEdgeRealizer(e).setSourcePort(EdgeEnd.createPort(srcEnd));
            sourceEdges.set(e, app.layout.PortData.create(computeSide(srcEnd), true));
          }
        } else {
          graph.getEdgeRealizer(e).setSourcePort(EdgeEnd.createPort(srcEnd));
          sourceEdges.set(e, app.layout.PortData.create(computeSide(srcEnd), true));
        }

        setEdgePorts = true;
      }

      EdgeEnd tgtEnd = EdgeEnd.find(graph, e, false);
      if (tgtEnd != null) {

        if (useNodePorts && hasLayout && layout.contains(e.target())) {
          targetEdges.set(e, app.layout.PortData.create(computeSide(tgtEnd)));
          if (b) {
            graph.getEdgeRealizer(e).setTargetPort(EdgeEnd.createPort(tgtEnd));
            targetEdges.set(e, app.layout.PortData.create(computeSide(tgtEnd), true));
          }
        } else {
          graph.getEdgeRealizer(e).setTargetPort(EdgeEnd.createPort(tgtEnd));
          targetEdges.set(e, app.layout.PortData.create(computeSide(tgtEnd), true));
        }

        setEdgePorts = true;
      }
      cur.next();
      if (b) {
        break;
      }
    }
    // applyPortData does nothing unless at least one edge end was found in this run.
    portDataRegistered = setEdgePorts;
    if (setEdgePorts) {
      Object key = app.layout.DataKeys.SOURCE_PORT_KEY;
      // The previous port map is kept in the field and registered again by applyPortData.
      sourceData = graph.getDataMap(key);
      if (sourceData != null) {
        graph.clearDataKey(key);
      }
      graph.registerDataKey(key, sourceEdges);

      key = app.layout.DataKeys.TARGET_PORT_KEY;
      targetData = graph.getDataMap(key);
      if (targetData != null) {
        graph.clearDataKey(key);
      }
      graph.registerDataKey(key, targetEdges);
    } else {
      graph.disposeEdgeList(sourceEdges);
      graph.disposeEdgeList(targetEdges);
    }
  }

  /**
   * Determines the side of the edge end based on the node's bounds.
   * @param  end the edge end
   * @return 0 for the center area, otherwise 1 (top), 2 (bottom), 8 (left) or 4 (right) for the nearest border
   */
  protected byte computeSide(EdgeEnd end) {
    app.geom.Point p = end.location();
    Graph node = end.getNodeRealizer();
    double cx = node.getCenterX();
    double cy = node.getCenterY();
    double width = node.getWidth();
    double height = node.getHeight();
    // The center area spans half the width and height around the center: for a 40 by 20 node
    // centered at (0, 0), points with |x| <= 10 and |y| <= 5 give 0.
    double iw = width * 0.25d;
    double ih = height * 0.25d;

    if (cx - iw <= p.x()
        && p.x() <= cx + iw
        && cy - ih <= p.y()
        && p.y() <= cy + ih) {
      return 0;
    }

    byte side = 0;
    double dist = Double.POSITIVE_INFINITY;

    double left = node.getX();
    double top = node.getY();

    // Only a strictly smaller distance replaces the current side, so ties go to the earlier check
    // in the order top, bottom, left, right; a point exactly on a top-left corner gives 1.
    double d = Math.abs(top - p.y());
    if (dist > d) {
      dist = d;
      side = 1;
    }
    d = Math.abs((top + height) - p.y());
    if (dist > d) {
      dist = d;
      side = 2;

    }
    d = Math.abs(left - p.x());
    if (dist > d) {
      dist = d;
      side = 8;
    }
    d = Math.abs((left + width) - p.x());
    if (dist > d) {
      dist = d;
      side = 4;
    }

    return side;
  }

  /**
   * Removes the DataProvider, applies the edge ports to the port ends and restores
   * the replaced group data.
   * @param  graph  the graph
   * @see #applyPortData(GraphModel)
   * @see #layoutEdgeEnds(GraphModel)
   * @see #restoreData(GraphModel)
   */
  public void layoutAll(GraphModel graph) {
    // The DataProvider is removed before ports are applied back to the ends.
    clearDataKey(graph);
    if (getUseSourceSides()) {
      applyPortData(graph);
      if (Graph.flowFlag) {
        layoutEdgeEnds(graph);
      }
    } else {
      layoutEdgeEnds(graph);
    }
    if (getUseTargetSides()) {
      restoreData(graph);
    }
  }

  /**
   * Removes the DataProvider for handling ports from the graph.
   * @param  graph  the graph the DataProvider is removed from.
   * @see #DATA_KEY
   * @see #registerDataKey(GraphModel)
   */
  private void clearDataKey(GraphModel graph) {
    graph.clearDataKey(DATA_KEY);
  }

  /**
   * Restores the group data that was replaced by {@link #collectEdgeSides(GraphModel)}.
   * @param  graph  the graph
   */
  protected void restoreData(GraphModel graph) {
    // Nothing is restored unless collectEdgeSides registered its own lists.
    if (hasConflicts) {
      Object key = app.layout.DataKeys.SOURCE_GROUP_KEY;
      app.base.DataMap temp = graph.getDataMap(key);
      if (temp != null) {
        graph.clearDataKey(key);
        // Only EdgeList maps are disposed; any other map found under the key is merely cleared.
        if (temp instanceof app.base.EdgeList) {
          graph.disposeEdgeList((app.base.EdgeList) temp);
        }
      }
      if (savedSourceData != null) {
        graph.registerDataKey(key, savedSourceData);
        // Reset so that a second restore does not register the old map again.
        savedSourceData = null;
      }

      key = app.layout.DataKeys.TARGET_GROUP_KEY;
      temp = graph.getDataMap(key);
      if (temp != null) {
        graph.clearDataKey(key);
        if (temp instanceof app.base.EdgeList) {
          graph.disposeEdgeList((app.base.EdgeList) temp);
        }
      }
      if (savedTargetData != null) {
        graph.registerDataKey(key, savedTargetData);
        savedTargetData = null;
      }
    }
  }

  /**
   * Applies the edge ports to the port ends and restores the replaced port data.
   * @param  graph  the graph
   */
  protected void applyPortData(GraphModel graph) {
    final boolean b = Graph.flowFlag;
    if (portDataRegistered) {
      app.base.DataMap sourceData = graph.getDataMap(app.layout.DataKeys.SOURCE_PORT_KEY);
      app.base.DataMap targetData = graph.getDataMap(app.layout.DataKeys.TARGET_PORT_KEY);

      for (app.base.EdgeCursor cur = graph.edgeCursor(); cur.isValid();) {
        app.base.Edge e = cur.edge();
        CurveModel edgeRealizer = graph.getEdgeRealizer(e);

        EdgeEnd srcEnd = EdgeEnd.find(graph, e, true);
        if (srcEnd != null) {
          // Edges whose stored PortData reports strong get their realizer port rebuilt from the
          // end; for all other edges the end takes the port the layout left on the realizer.
          if (hasPortValue(sourceData, e)) {
            edgeRealizer.setSourcePort(EdgeEnd.createPort(srcEnd));
            if (b) {
              EdgeEnd.applyPort(srcEnd, edgeRealizer.getSourcePort());
            }
          } else {
            EdgeEnd.applyPort(srcEnd, edgeRealizer.getSourcePort());
          }
        }

        EdgeEnd tgtEnd = EdgeEnd.find(graph, e, false);
        if (tgtEnd != null) {
          if (hasPortValue(targetData, e)) {
            edgeRealizer.setTargetPort(EdgeEnd.createPort(tgtEnd));
            if (b) {
              EdgeEnd.applyPort(tgtEnd, edgeRealizer.getTargetPort());
            }
          } else {
            EdgeEnd.applyPort(tgtEnd, edgeRealizer.getTargetPort());
          }
        }

        cur.next();
        if (b) {
          break;
        }
      }

      Object key = app.layout.DataKeys.SOURCE_PORT_KEY;
      if (sourceData != null) {
        graph.clearDataKey(key);
        if (sourceData instanceof app.base.EdgeList) {
          graph.disposeEdgeList((app.base.EdgeList) sourceData);
        }
      }
      if (this.sourceData != null) {
        graph.registerDataKey(key, this.sourceData);
        this.sourceData = null;
      }

      key = app.layout.DataKeys.TARGET_PORT_KEY;
      if (targetData != null) {
        graph.clearDataKey(key);
        if (targetData instanceof app.base.EdgeList) {
          graph.disposeEdgeList((app.base.EdgeList) targetData);
        }
      }
      if (this.targetData != null) {
        graph.registerDataKey(key, this.targetData);
        this.targetData = null;
      }
    }
  }

  /**
   * Applies the edge ports to all port ends of all nodes.
   * @param graph the graph
   * @see #layoutEdgeEnd
   */
  protected void layoutEdgeEnds(GraphModel graph) {
    final boolean b = Graph.flowFlag;
    for (app.base.EdgeIterator ein = graph.nodes();
        ein.isValid(); ein.next()) {
      Graph node = graph.getNodeRealizer(ein.node());
      if (node.portCount() > 0) {
        for (Iterator pit = node.ports(); pit.hasNext();) {
          layoutEdgeEnd(graph, (EdgeEnd) pit.next());
          if (b) {
            break;
          }
        }
      }

      if (b) {
        break;
      }
    }
  }

  /**
   * Applies the port of an edge at the given end to that end, preferring edges that are no self-loops.
   */
  private void layoutEdgeEnd(GraphModel graph, EdgeEnd end) {
    final boolean m = Graph.flowFlag;
    app.base.EdgeCursor ec = end.edges();
    if (ec.isValid()) {
      app.base.Edge loopCandidate = null;
      app.base.Edge cand = null;
      while (ec.isValid()) {
        app.base.Edge e = ec.edge();

        if (m) {
          break;
        }
        // Self-loops are kept only as a fallback; the loop continues, so the last edge that is not
        // a self-loop wins, and otherwise the last self-loop.
        if (e.isSelfLoop()) {
          loopCandidate = e;
          if (m) {
            cand = e;
          }
        } else {
          cand = e;
        }
        ec.next();
        if (m) {
          break;
        }
      }

      // Because the cursor was valid, at least one of cand and loopCandidate is set here.
      boolean selfloop = cand == null;
      CurveModel candRealizer = selfloop
          ? graph.getEdgeRealizer(loopCandidate) : graph.getEdgeRealizer(cand);

      // The source end is checked first and returns, so a self-loop with both ends on this end
      // applies its source port.
      if (EdgeEnd.sourceEndOf(candRealizer) == end) {
        EdgeEnd.applyPort(end, candRealizer.getSourcePort());
        if (!m) {
          return;
        }
      }
      if (EdgeEnd.targetEndOf(candRealizer) == end) {
        EdgeEnd.applyPort(end, candRealizer.getTargetPort());
      }
    }
  }

  public app.layout.HandleProvider createCursor() {
    return new LayoutCursor(this);
  }

  private static boolean hasPortValue(app.base.DataMap map, app.base.Edge e) {
    if (map != null) {
      Object v = map.get(e);
      if (v != null) {
        // Values stored under the key must be PortData; a null map or a missing value counts as
        // not set.
        return ((app.layout.PortData) v).isStrong();
      }
    }
    return false;
  }

  /**
   * Builds a node of zero size with no colors and no labels, carrying one port end.
   */
  private static Graph createDefaultGraph() {
    GenericNode v = new GenericNode();
    v.setSize(0.0, 0.0);

    v.setFillColor(null);
    v.setLineColor(null);
    v.setSecondaryFillColor(null);

    // Index 0 is removed repeatedly because each removal shifts the remaining labels down.
    while (v.labelCount() > 0) {
      v.removeLabel(v.getLabel(0));
    }
    EdgeEnd port = new EdgeEnd();
    v.addPort(port);

    return v;
  }

  /**
   * Returns the shared default node realizer.
   * @return the default node realizer
   */
  static Graph getDefaultGraph() {
    return DEFAULT_GRAPH;
  }

  /**
   * Determines if a port was set for this edge.
   * @param m The data map that stores the port information
   * @param edge The edge to read the information for
   * @return <code>true</code> if the information in <code>m</code> for <code>edge</code> is marked as set, <code>false</code> otherwise.
   */
  static boolean isPortSet(app.base.DataMap m, app.base.Edge edge) {
    return hasPortValue(m, edge);
  }
}
