/*
 * Animates a graph from its current geometry toward the node boxes, edge points and segment
 * anchors held in a LayoutModel. start must run first: it snapshots node boxes and edge end
 * anchors into arrays indexed by iteration order, records how far the bends of each laid-out edge
 * must travel, and attaches BendHandle values to segments that should move gradually.
 * interpolate(t) blends all of these while t is below 1; at 1 or more it resets segments to their
 * final models and routes the edges. dispose drops the point map and restores the scroll bar
 * policies that start saved.
 */
package app.table;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ScrollPaneConstants;
import app.anim.Animatable;
import app.geom.Anchor;
import app.geom.Point;
import app.geom.PortPoint;
import app.geom.Vector;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeIterator;
import app.graph.Element;
import app.layout.BendLayout;
import app.layout.EdgeLayoutData;
import app.layout.EdgeUtils;
import app.layout.LayoutModel;
import app.layout.NodeLayout;
import app.layout.PortLayout;
import app.layout.TransformBuilder;
import app.util.Geometry;
import app.util.Logger;

public final class EdgeBendLayout implements Animatable {

    final Graph graph;
    /**
     * Holds a ModelLayout built from the graph and the caller's model, not the caller's model
     * itself; the final geometry looked up by start, interpolate and placeBend comes through this
     * wrapper.
     */
    final LayoutModel layoutData;
    /**
     * View origin captured by start; interpolate blends it toward targetOrigin only when a focus
     * node is set.
     */
    Point2D startOrigin;
    /**
     * Node x, y, width and height captured by start, one slot per node in graph.nodes() order;
     * interpolate blends them toward the node's final layout as dmt * saved + t * final, the size
     * only where sizeChanged is set.
     */
    double[] originX;
    double[] originY;
    double[] savedWidth;
    double[] savedHeight;
    /**
     * True where the final layout width or height differs from the saved size, so interpolate
     * calls setSize only for nodes that really resize.
     */
    boolean[] sizeChanged;
    /**
     * Per-connection rows holding the total displacement from each bend to its final point.
     * interpolate moves a bend by dt times this value per frame, so the moves add up to t times
     * the displacement: with an offset of 40, frames at t 0.25 and 0.5 move it 10 and then 10, 20
     * in all.
     */
    double[][] bendOffsetX;
    double[][] bendOffsetY;
    /**
     * End points of each connection as they were before the layout, blended in interpolate toward
     * the layout's start and end points.
     */
    Point[] sourceAnchors;
    Point[] targetAnchors;
    /**
     * Centre the view should reach: the focus node's final centre, or the centre of the final
     * bounds when zooming is animated.
     */
    Point2D targetOrigin;
    /**
     * Last t passed to interpolate, reset to 0 by start, so dt in interpolate is the step since
     * the previous frame.
     */
    double progress;
    Node focusNode;
    View canvas;
    boolean animate;
    boolean selected;
    /**
     * Scratch mapping used by start while matching points; for an edge, slot k holds the index of
     * the matched point on the other side, or -1 when nothing was matched there.
     */
    int[][] indexMap;
    /**
     * Keyed by EdgeKey for the source and target arrow ends; the value is the key's interpolation
     * as it was before start gave the key its new point, and the final step of interpolate uses it
     * as a Translator. Being a LinkedHashMap, it keeps the order in which edges first reached each
     * end, and a key shared by several edges is stored once.
     */
    Map pointMap;
    /**
     * Run length handed to the ZoomAnimator in start; the constructor sets it to 300.
     */
    long duration;
    /**
     * When false, start resets changed port segments straight to their final values instead of
     * attaching handles, and interpolate neither blends nor finally resets them.
     */
    boolean routed;
    /**
     * When false, node segments jump to their final values in start, and interpolate skips
     * blending and finally resetting them.
     */
    boolean enabled;
    private boolean visible;
    private final Renderer renderer;
    /**
     * ZoomAnimator created only when animate is set and no focus node is given; interpolate
     * forwards t to it and dispose disposes it.
     */
    private Animatable animator;
    /**
     * Scroll bar policies saved by start and put back by dispose, since start may switch both bars
     * to NEVER.
     */
    int verticalPolicy;
    int horizontalPolicy;

    /**
     * Takes the graph from the view and starts with a duration of 300 and visible, routed and
     * enabled set; animate and selected start false.
     */
    public EdgeBendLayout(View canvas, final LayoutModel layoutData, Renderer renderer) {
        this.renderer = renderer;
        graph = canvas.getGraph();
        this.canvas = canvas;
        this.layoutData = new ModelLayout(graph, layoutData);
        this.duration = 300L;
        this.visible = true;
        this.routed = true;
        this.enabled = true;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean v) {
        this.visible = v;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFocusNode(Node focusNode) {
        this.focusNode = focusNode;
    }

    public boolean getAnimate() {
        return animate;
    }

    public void setAnimate(boolean b) {
        animate = b;
    }

    boolean getRouted() {
        return routed;
    }

    void setRouted(boolean v) {
        routed = v;
    }

    boolean getEnabled() {
        return enabled;
    }

    void setEnabled(boolean v) {
        enabled = v;
    }

    /**
     * Must run before interpolate, on a node and connection set that does not change afterwards,
     * because interpolate walks the saved arrays with its own counters. After the snapshot it
     * picks how the view reaches the layout: follow a focus node, animate the zoom, hide the
     * scroll bars and keep the view when selected, or jump straight to the final bounds.
     */
    public void start() {

        final boolean $debug = Config.stopped;

        // Saved so interpolate can move the origin from here when a focus node is set.
        this.startOrigin = canvas.getOrigin();
        this.progress = 0.0;
        this.verticalPolicy = canvas.getVerticalScrollBarPolicy();
        this.horizontalPolicy = canvas.getHorizontalScrollBarPolicy();

        // count nodes and save data separately
        int count = graph.nodeCount();
        // These arrays are indexed in graph.nodes() order. interpolate walks the same order with
        // the same counter, so the node set must not change while the animation runs.
        this.originX = new double[count];
        this.originY = new double[count];
        this.savedWidth = new double[count];
        this.savedHeight = new double[count];
        this.sizeChanged = new boolean[count];

        // Reused per node as the present box against which a segment's present model recomputes
        // its anchor.
        final TransformBuilder box = new TransformBuilder();
        // One cache shared by all handles attached in this call, for node segments and edge port
        // segments alike.
        final Cache cache = new Cache(null);

        // for each node
        boolean disabled = !getEnabled();
        // count held the array size; from here it is the node slot and has to advance in the order
        // interpolate uses.
        count = 0;
        EdgeIterator nodes = graph.nodes();
        // Each pass handles one node and breaks back here to test the iterator again; once nodes
        // run out, the inner loop falls through to the connection pass.
        while (true) {
            boolean hasNext = nodes.hasNext();
            nodes:
            while (true) {
                if (hasNext) {
                    Node node = nodes.currentNode();

                    // get layout
                    NodeLayout nodeLayout = layoutData.nodeLayout(nodes.currentNode());

                    // save box of node
                    originX[count] = graph.getConfig(node).getX();
                    originY[count] = graph.getConfig(node).getY();
                    savedWidth[count] = graph.getConfig(node).getWidth();
                    savedHeight[count] = graph.getConfig(node).getHeight();
                    if (!$debug) {

                        // check size changes
                        sizeChanged[count] = nodeLayout.getWidth() != savedWidth[count] || nodeLayout.getHeight() != savedHeight[count];

                        // Nodes without bend layouts get no handles but still keep their saved
                        // box.
                        BendLayout[] layouts = layoutData.bendLayouts(node);
                        if (layouts != null) {
                            Config config = graph.getConfig(node);

                            // compute transform
                            box.setMin(config.getX(), config.getY());
                            // The box is the node's present bounds, so the present model can be
                            // checked against the anchor the segment shows now.
                            box.setMax(config.getMaxX(), config.getMaxY());

                            int si = 0;
                            // Only segments with a layout at the same index are paired; extra
                            // segments or extra layouts are ignored, e.g. 3 segments and 2 layouts
                            // pair indexes 0 and 1.
                            int len = Math.min(config.segmentCount(), layouts.length);
                            do {
                                if (si >= len) {
                                    break;
                                }

                                // get segment
                                Segment seg1 = config.segment(si);
                                // hasNext is reused to hold the value comparison. The outer loop
                                // reads nodes.hasNext() again before the next node.
                                hasNext = same(seg1.getValue(), layouts[si].getValue());
                                if ($debug) {
                                    continue nodes;
                                }
                                segment:
                                {
                                    // Segments whose value already equals the final value are left
                                    // as they are.
                                    if (!hasNext) {
                                        // With the node part disabled, the segment jumps to its
                                        // final value and gets no handle.
                                        if (disabled) {
                                            seg1.reset(layouts[si].getValue());
                                            if (!$debug) {
                                                break segment;
                                            }
                                        }

                                        // original anchor
                                        Anchor geom1 = seg1.getAnchor();
                                        // The models take the label's size (width, height) first.
                                        PortPoint pp1 = new PortPoint(geom1.getWidth(), geom1.getHeight());
                                        // A handle is attached only when the present model
                                        // reproduces the segment's present anchor for the present
                                        // box, so the move starts exactly where the segment is
                                        // drawn; the target anchor comes from the final model
                                        // against the node's final layout.
                                        if (seg1.getModel().anchorOf(pp1, box, seg1.getValue()).equals(geom1)) {
                                            Anchor targetAnchor = layouts[si].getModel().anchorOf(pp1, nodeLayout, layouts[si].getValue());

                                            // attach handle
                                            seg1.attach(cache, new BendHandle(geom1, targetAnchor));
                                            if ($debug) seg1.reset(layouts[si].getValue());
                                        } else {
                                            // The anchor differs from what its model gives, so the
                                            // segment jumps to the final value instead of being
                                            // animated.
                                            seg1.reset(layouts[si].getValue());
                                        }
                                    }
                                }
                                si++;
                            } while (!$debug);
                        }
                        // The cursor advances only after the node is processed, and count stays in
                        // step with it.
                        nodes.next();
                        count++;
                        if (!$debug) {
                            break;
                        }
                    }
                }

                // count edges
                int connectionCount = graph.connectionCount();
                // Rows are filled per edge below; an edge skipped for a missing layout keeps null
                // rows, which interpolate avoids by skipping the same edge.
                this.bendOffsetX = new double[connectionCount][];
                this.bendOffsetY = new double[connectionCount][];
                this.indexMap = new int[connectionCount][];
                this.sourceAnchors = new Point[connectionCount];
                this.targetAnchors = new Point[connectionCount];

                // Builds the new point of each arrow end from its saved anchor and the layout's
                // start or end point.
                final RouteBuilder rb = new RouteBuilder(null);
                // Recreated on every start, so keys from an earlier run are not carried over.
                pointMap = new LinkedHashMap<>();
                // A null entry stays in the map while edges are walked and is removed when the
                // connection cursor runs out, before the view target is chosen.
                pointMap.put(null, null);

                // Read once here for the port segments; interpolate reads getRouted again on each
                // call.
                boolean portsDisabled = !getRouted();
                // Connection slot, advanced together with the cursor, also for edges with no
                // layout.
                int index = 0;
                Rectangle2D.Double bounds = new Rectangle2D.Double();
                EdgeCursor connections = graph.connections();
                while (true) {
                    boolean hasNextEdge = connections.ok();
                    edgeLoop:
                    while (true) {
                        if (hasNextEdge) {
                            Edge e = connections.edge();

                            // compute node view size
                            NodeView node = graph.getView(e);
                            node.addBoundsTo(bounds);

                            // get layout
                            EdgeLayoutData edgeLayout = layoutData.edgeLayout(e);
                            if (!$debug) {
                                edgeDone:
                                {
                                    skip:
                                    {
                                        // A missing layout is logged and the edge's rows stay
                                        // null; only the cursor and index advance.
                                        if (edgeLayout == null) {
                                            Logger.log("EdgeLayout is null! " + e);
                                            if (!$debug) {
                                                break skip;
                                            }
                                        }
                                        // pn counts the bends the edge has now and cn the points
                                        // of the final layout; which is larger picks how bends are
                                        // paired with layout points.
                                        int pn = node.bendCount();
                                        int cn = edgeLayout.pointCount();

                                        // save anchor points (before edge layout)
                                        sourceAnchors[index] = node.startPoint();
                                        targetAnchors[index] = node.endPoint();

                                        // build arrow end points mapping
                                        EdgeKey first = EdgeKey.getSourceKey(node);
                                        // The first edge to reach an arrow end stores its
                                        // interpolation and sets its new point; later edges
                                        // sharing that key leave it alone.
                                        if (!pointMap.containsKey(first)) {
                                            pointMap.put(first, first.getInterpolation());
                                            first.setPoint(rb.build(sourceAnchors[index], edgeLayout.startPoint()));
                                        }
                                        EdgeKey last = EdgeKey.getTargetKey(node);
                                        if (!pointMap.containsKey(last)) {
                                            pointMap.put(last, last.getInterpolation());
                                            last.setPoint(rb.build(targetAnchors[index], edgeLayout.endPoint()));
                                        }

                                        int value = cn;
                                        int limit = pn;
                                        branches:
                                        while (true) {
                                            // More layout points than bends: existing points are
                                            // matched to layout points in order, missing bends are
                                            // created between matches, and then bend p gets its
                                            // offset to layout point p.
                                            if (value > limit) {
                                                // allocate arrays for intermediate points
                                                bendOffsetX[index] = new double[cn];
                                                bendOffsetY[index] = new double[cn];
                                                indexMap[index] = new int[cn];
                                                // -1 marks layout points no existing point has been
                                                // matched to.
                                                Arrays.fill(indexMap[index], -1);

                                                // match node points to the nearest layout points
                                                int k = 0;
                                                int i = 0;
                                                int len = node.pointCount();
                                                while (true) {
                                                    if (i < len) {
                                                        // The search starts just past the previous match and
                                                        // leaves len - i - 1 slots for the points still to
                                                        // come, so matches keep their order and never run
                                                        // out of room. Example: 5 layout points and 3 node
                                                        // points; the first search covers 0 to 2, and if it
                                                        // picks 1 the next covers 2 to 3.
                                                        k = findNearestIndex(node.point(i), edgeLayout, k, len - i - 1);
                                                        indexMap[index][k] = i;
                                                        i++;
                                                        k++;
                                                        if (!$debug) {
                                                            if (!$debug) {
                                                                continue;
                                                            }
                                                            i = -1;
                                                        }
                                                    } else {
                                                        // From here i stands for the previous matched layout
                                                        // index, starting at -1 for the source end.
                                                        i = -1;
                                                    }

                                                    // insert bends between matched points
                                                    int ja = 0;
                                                    // Each matched layout index closes a gap that began
                                                    // at the previous match; insertBend fills the layout
                                                    // points strictly between them.
                                                    while (ja < indexMap[index].length) {
                                                        value = indexMap[index][ja];
                                                        limit = -1;
                                                        if ($debug) {
                                                            continue branches;
                                                        }
                                                        if (value > limit) {
                                                            insertBend(node, edgeLayout, index, i, ja);
                                                            i = ja;
                                                        }
                                                        ja++;
                                                        if ($debug) {
                                                            break;
                                                        }
                                                    }

                                                    // insert the last bends
                                                    insertBend(node, edgeLayout, index, i, cn);

                                                    // place offset points
                                                    int p = 0;
                                                    // Offsets pair bends and layout points by position
                                                    // p.
                                                    ListEntry points = node.bends();
                                                    while (true) {
                                                        if (points.ok()) {
                                                            Point pr = edgeLayout.point(p);
                                                            bendOffsetX[index][p] = pr.x - points.current().getX();
                                                            bendOffsetY[index][p] = pr.y - points.current().getY();
                                                            points.next();
                                                            p++;
                                                            if ($debug) {
                                                                break;
                                                            }
                                                            if (!$debug) {
                                                                continue;
                                                            }
                                                        }
                                                        // The mapping is needed only while bends are
                                                        // inserted, so it is cleared once the offsets are
                                                        // set.
                                                        indexMap[index] = null;
                                                        break;
                                                    }
                                                    if ($debug) {
                                                        break;
                                                    }
                                                    break branches;
                                                }
                                            }
                                            // Fewer layout points than bends: each layout point
                                            // claims a bend in order, and unclaimed bends get
                                            // offsets that pull them onto the straight line
                                            // between their claimed neighbours' targets.
                                            if (cn < pn) {
                                                bendOffsetX[index] = new double[pn];
                                                bendOffsetY[index] = new double[pn];
                                                indexMap[index] = new int[pn];
                                                Arrays.fill(indexMap[index], -1);

                                                // match layout points to the nearest node points
                                                int k = 0;
                                                int i = 0;
                                                while (true) {
                                                    if (i < cn) {
                                                        Point pr = edgeLayout.point(i);
                                                        // The search runs over the edge's bends, leaving cn
                                                        // - i - 1 bends for the remaining layout points.
                                                        k = findNearestIndex(pr, node, k, cn - i - 1);
                                                        indexMap[index][k] = i;
                                                        // A claimed bend moves straight onto its layout
                                                        // point.
                                                        PortView port = node.getBend(k);

                                                        // offset on port
                                                        bendOffsetX[index][k] = pr.getX() - port.getX();
                                                        bendOffsetY[index][k] = pr.getY() - port.getY();
                                                        i++;
                                                        k++;
                                                        if (!$debug) {
                                                            if (!$debug) {
                                                                continue;
                                                            }
                                                            i = -1;
                                                        }
                                                    } else {
                                                        i = -1;
                                                    }

                                                    // place unmatched bends between matched points
                                                    int ja = 0;
                                                    // Gaps between claimed bends go to placeBend, which
                                                    // fills the offsets of the bends inside them.
                                                    while (ja < indexMap[index].length) {
                                                        value = indexMap[index][ja];
                                                        limit = -1;
                                                        if ($debug) {
                                                            continue branches;
                                                        }
                                                        if (value > limit) {
                                                            placeBend(edgeLayout, node, index, i, ja);
                                                            i = ja;
                                                        }
                                                        ja++;
                                                        if ($debug) {
                                                            break;
                                                        }
                                                    }
                                                    // The last gap runs to node.pointCount(), which
                                                    // placeBend takes as the target end.
                                                    placeBend(edgeLayout, node, index, i, node.pointCount());
                                                    if ($debug) {
                                                        break;
                                                    }
                                                    break branches;
                                                }
                                            }

                                            // same number of points
                                            bendOffsetX[index] = new double[pn];
                                            bendOffsetY[index] = new double[pn];
                                            int p = 0;
                                            ListEntry bp = node.bends();
                                            // Equal counts: bend p goes to layout point p.
                                            while (bp.ok()) {
                                                Point pp = edgeLayout.point(p);

                                                // distance to final point
                                                bendOffsetX[index][p] = pp.getX() - bp.current().getX();
                                                bendOffsetY[index][p] = pp.getY() - bp.current().getY();
                                                bp.next();
                                                p++;
                                                if ($debug) {
                                                    break edgeDone;
                                                }
                                                if ($debug) {
                                                    break;
                                                }
                                            }
                                            // Leaves the branch loop after the equal-count case;
                                            // the two other cases leave with break branches.
                                            break;
                                        }

                                        // for each port
                                        PortLayout[] portLayouts = layoutData.portLayouts(e);
                                        // Port segments are paired like node segments, but a
                                        // handle is attached without checking the present anchor
                                        // against its model.
                                        if (portLayouts != null) {
                                            int i = 0;
                                            int len = Math.min(node.segmentCount(), portLayouts.length);
                                            do {
                                                if (i >= len) {
                                                    break;
                                                }
                                                PortSegment seg = node.getSegment(i);
                                                // Same pattern as the node labels: equal values
                                                // are skipped, and when not routed the port segment
                                                // is reset directly.
                                                hasNextEdge = same(seg.getValue(), portLayouts[i].getValue());
                                                if ($debug) {
                                                    continue edgeLoop;
                                                }
                                                port:
                                                {
                                                    if (!hasNextEdge) {
                                                        if (portsDisabled) {
                                                            seg.reset(portLayouts[i].getValue());
                                                            if (!$debug) {
                                                                break port;
                                                            }
                                                        }
                                                        Anchor anchor = seg.getAnchor();
                                                        // The model takes the label's size first, as for node labels.
                                                        // The target anchor depends on the edge layout and
                                                        // on the final layouts of both end nodes.
                                                        Anchor targetAnchor = portLayouts[i].getModel().anchorOf(new PortPoint(anchor.getWidth(), anchor.getHeight()), edgeLayout,
                                                                layoutData.nodeLayout(e.source()), layoutData.nodeLayout(e.target()), portLayouts[i].getValue());

                                                        // attach handle
                                                        seg.attach(cache, new BendHandle(anchor, targetAnchor));
                                                    }
                                                }
                                                i++;
                                            } while (!$debug);
                                        }
                                    }
                                    // Cursor and slot advance together whether or not the edge had
                                    // a layout.
                                    connections.next();
                                    index++;
                                }
                                if (!$debug) {
                                    break;
                                }
                                pointMap.remove(null);
                            }
                        } else {
                            pointMap.remove(null);
                        }

                        // compute final node label center location
                        if (focusNode != null) {
                            // The view is steered toward the centre of the focus node's final box,
                            // e.g. x 100 and width 40 give a centre x of 120.
                            NodeLayout nodeLayout = layoutData.nodeLayout(focusNode);
                            targetOrigin = new Point2D.Double(nodeLayout.getX() + nodeLayout.getWidth() * 0.5, nodeLayout.getY() + nodeLayout.getHeight() * 0.5);
                        } else if (animate) {
                            // Scroll bars are turned off while the view moves; dispose restores
                            // them.
                            canvas.setScrollBarPolicies(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                            canvas.refresh();

                            // compute final (destination) bounds
                            Rectangle bounds1 = layoutData.getBounds();
                            // Without final bounds no zoom animation is set up.
                            if (bounds1 != null) {
                                computeBounds(graph, layoutData, bounds1);
                                targetOrigin = new Point2D.Double(bounds1.getX() + bounds1.getWidth() * 0.5, bounds1.getY() + bounds1.getHeight() * 0.5);

                                // compute start and target zoom
                                Rectangle viewRect = canvas.getVisibleRect();
                                // The target zoom is measured by fitting the view to the final
                                // bounds and reading the zoom; the previous view rectangle and
                                // zoom are then put back so the animator starts from the present
                                // view.
                                double startZoom = canvas.getZoom();
                                canvas.setViewRect(bounds1);
                                double targetZoom = canvas.getZoom();
                                canvas.setViewRect(viewRect);
                                canvas.setZoom(startZoom);
                                // The animator is kept for interpolate, which forwards t to it
                                // while animate stays set.
                                animator = new ZoomAnimator(canvas).start(targetZoom, Geometry.toPoint(targetOrigin), duration);
                                animator.start();
                            }
                        } else {
                            // When selected, the scroll bars are hidden and the view is left where
                            // it is.
                            if (selected) {
                                canvas.setScrollBarPolicies(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                                canvas.refresh();
                                if (!$debug) {
                                    return;
                                }
                            }

                            // compute final (destination) bounds
                            Rectangle destRect = layoutData.getBounds();
                            if (destRect != null) {
                                computeBounds(graph, layoutData, destRect);
                                canvas.setScrollBarPolicies(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                                canvas.refresh();
                                // Without animation or a focus node the view jumps to the final
                                // bounds at once.
                                canvas.setViewRect(destRect);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Null-aware equality: two nulls are equal, a null and a value are not.
     */
    private static boolean same(Object o1, Object o2) {
        return (o1 == null) ? o1 == o2 : o1.equals(o2);
    }

    /**
     * Creates bends for layout points strictly between matched layout indexes ixa and ixb of edge
     * i, each at the closest point to its layout point on the line between two present reference
     * points; ixa of -1 means the source end and ixb equal to the layout point count the target
     * end. It then shifts indexMap so matched entries still name the same bends.
     */
    private void insertBend(final NodeView node, final EdgeLayoutData layout, int i, int ixa, int ixb) {

        final boolean $debug = Config.stopped;

        // check insertion
        if (ixa >= ixb - 1) {
            // Adjacent matches leave nothing to insert, e.g. ixa 2 and ixb 3.
            return;
        }

        // get reference points
        Point pa;
        // The source end reference is the edge's start point plus the source node's present
        // centre.
        if (ixa == -1) {
            Config source = node.getSourceConfig();
            Point sp = node.startPoint();
            pa = new Point(sp.getX() + source.getCenterX(), sp.getY() + source.getCenterY());
            if ($debug) pa = node.point(indexMap[i][ixa]);
        } else {
            pa = node.point(indexMap[i][ixa]);
        }
        Point pb;
        // ixb equal to the layout point count stands for the target end, built the same way from
        // the end point and the target node's centre.
        if (layout.pointCount() == ixb) {
            Config target = node.getTargetConfig();
            Point tp = node.endPoint();
            pb = new Point(tp.getX() + target.getCenterX(), tp.getY() + target.getCenterY());
            if ($debug) pb = node.point(indexMap[i][ixb]);
        } else {
            pb = node.point(indexMap[i][ixb]);
        }

        // check for ports
        if (node.bendCount() == 0 || layout.pointCount() == ixb) {
            // With no bends yet, or for the gap up to the target end, bends are created only when
            // every projected point already hits an existing bend; the first projection with no
            // bend there returns without changes.
            int k = ixa + 1;
            do {
                if (k >= ixb) {
                    return;
                }
                Point cp = controlPoint(layout.point(k), pa, pb);

                // return if not a port
                if (node.bendAt(cp.getX(), cp.getY()) == null) {
                    return;
                }
                k++;
            } while (!$debug);
        }

        // insert ports for the remaining points
        PortView port1 = node.getBend(indexMap[i][ixb]);
        // p counts the bends actually created; creation stops at the first null from createBend.
        int p = 0;
        int j = ixa + 1;
        while (true) {
            if (j < ixb) {
                Point op = controlPoint(layout.point(j), pa, pb);
                // Each new bend is created relative to port1, the bend matched at ixb.
                PortView port = node.createBend(op.getX(), op.getY(), port1, 1);
                if ($debug) {
                    break;
                }
                if (port != null) {
                    j++;
                    p++;
                    if (!$debug) {
                        continue;
                    }
                }
            }

            // shift the indices of the following points
            if (p > 0) {
                // Entries at or past port1's old index grow by p. Example: two bends matched to
                // layout slots 0 and 3 give indexMap [0, -1, -1, 1]; filling slots 1 and 2 makes p
                // 2, so it becomes [0, -1, -1, 3].
                int ixb1 = indexMap[i][ixb];
                int n = 0;
                do {
                    if (n >= indexMap[i].length) {
                        break;
                    }
                    if (indexMap[i][n] >= ixb1) {
                        indexMap[i][n] += p;
                    }
                    n++;
                } while (!$debug);
            }
            break;
        }
    }

    /**
     * Gives the unclaimed bends between claimed bends ixa and ixb of edge i an offset to the
     * closest point of the line between their final neighbours: the claimed layout points or, at
     * -1 and pointCount(), the final end points. The bends themselves are not moved here.
     */
    private void placeBend(final EdgeLayoutData layout, final NodeView node, int i, int ixa, int ixb) {

        final boolean $debug = Config.stopped;

        // check insertion
        if (ixa >= ixb - 1) {
            return;
        }

        // get reference points
        Point pa;
        // The source end uses the layout's start point plus the centre of the source node's final
        // layout, e.g. start x 0 with a box at x 10 and width 20 gives x 20.
        if (-1 == ixa) {
            NodeLayout nl = layoutData.nodeLayout(node.getEdge().source());
            Point sp = layout.startPoint();
            pa = new Point(sp.getX() + nl.getX() + nl.getWidth() * 0.5, sp.getY() + nl.getY() + nl.getHeight() * 0.5);
            if ($debug) pa = layout.point(indexMap[i][ixa]);
        } else {
            pa = layout.point(indexMap[i][ixa]);
        }
        Point pb;
        // The target end is built the same way from the layout's end point and the target node's
        // final centre.
        if (node.pointCount() == ixb) {
            NodeLayout nl = layoutData.nodeLayout(node.getEdge().target());
            Point tp = layout.endPoint();
            pb = new Point(tp.getX() + nl.getX() + nl.getWidth() * 0.5, tp.getY() + nl.getY() + nl.getHeight() * 0.5);
            if ($debug) pb = layout.point(indexMap[i][ixb]);
        } else {
            pb = layout.point(indexMap[i][ixb]);
        }

        // place the points between the reference points
        for (int k = ixa + 1; k < ixb; k++) {
            PortView port = node.getBend(k);
            // The offset is projection minus present position, so interpolate slides the bend onto
            // that line.
            Point op = controlPoint(port.getX(), port.getY(), pa, pb);
            bendOffsetX[i][k] = op.getX() - port.getX();
            bendOffsetY[i][k] = op.getY() - port.getY();
            if ($debug) break;
        }
    }

    /**
     * Returns the index in [ixa, pointCount - d - 1] of the layout point nearest to point by
     * squared distance, keeping the lower index on ties; if that range is empty it returns ixa.
     */
    private int findNearestIndex(Point point, final EdgeLayoutData layout, int ixa, int d) {

        final boolean $debug = Config.stopped;

        // loop over the layout points to find the nearest point
        double bestDist = Double.MAX_VALUE;
        int p = ixa;
        int i = ixa;
        for (int len1 = layout.pointCount(); i + d < len1; i++) {
            if ($debug) {
                return i;
            }
            if (i >= len1) {
                break;
            }

            // fetch calculated point
            Point op = layout.point(i);
            double dx = point.getX() - op.getX();
            double dy = point.getY() - op.getY();
            // Squared distance is enough for comparing and needs no square root.
            double dist = dx * dx + dy * dy;

            // check distance
            if (bestDist > dist) {
                // The strict comparison keeps the first of equally near points.
                bestDist = dist;
                p = i;
            }
            if ($debug) break;
        }
        return p;
    }

    /**
     * Delegates to the renderer, passing the element, layout and rectangle on unchanged.
     */
    Rectangle2D computeBounds(final Element component, final LayoutModel layout, Rectangle2D r) {
        return renderer.computeBounds(component, layout, r);
    }

    /**
     * Applies animation fraction t. Below 1 it blends node boxes, edge end points, bends, handles
     * and arrow ends; at 1 or more it resets segments to their final models, routes the edges
     * through EdgeUtils and finishes the arrow ends. Either way the view origin then follows the
     * focus node if one is set, and otherwise the zoom animator gets t when animate is set.
     */
    public void interpolate(double t) {

        boolean $debug = Config.stopped;

        // compute deltaTime
        final double dt = t - this.progress;
        // dmt weights the saved state and t the final one; dt is used only for bends, which are
        // moved by steps.
        final double dmt = 1.0 - t;
        progress = t;
        done:
        {
            finish:
            {
                // Below 1 nodes and edges are blended; otherwise control goes straight to the
                // final reset.
                if (t < 1.0) {
                    boolean disabled = !getEnabled();
                    int count = 0;
                    EdgeIterator nodes = graph.nodes();
                    nodes:
                    while (true) {
                        boolean hasNext = nodes.hasNext();
                        step:
                        while (true) {
                            boolean flag;
                            if (hasNext) {

                                // get node
                                Node node = nodes.currentNode();
                                NodeLayout nodeLayout = layoutData.nodeLayout(node);
                                Config config = graph.getConfig(node);

                                // interpolate size if changed
                                flag = sizeChanged[count];
                                if (!$debug) {
                                    if (flag) {
                                        config.setSize(dmt * savedWidth[count] + t * nodeLayout.getWidth(), dmt * savedHeight[count] + t * nodeLayout.getHeight());
                                    }
                                    // Position is a straight blend, e.g. origin x 0, final x 100
                                    // and t 0.25 give 25.
                                    config.setLocation(dmt * originX[count] + t * nodeLayout.getX(), dmt * originY[count] + t * nodeLayout.getY());
                                    if (!disabled) {
                                        int i = 0;
                                        int len = config.segmentCount();
                                        do {
                                            if (i >= len) {
                                                break;
                                            }
                                            Segment seg = config.segment(i);
                                            Object v = seg.getValue();
                                            // Only segments that start gave a BendHandle move
                                            // here; the others are untouched.
                                            hasNext = v instanceof BendHandle;
                                            if ($debug) {
                                                continue step;
                                            }
                                            if (hasNext) {

                                                // adjust handle
                                                ((BendHandle) v).interpolate(dmt, t);
                                                seg.update();
                                            }
                                            i++;
                                        } while (!$debug);
                                    }
                                    // The node slot advances with the iterator, in the same order
                                    // as in start.
                                    nodes.next();
                                    count++;
                                    if (!$debug) {
                                        break;
                                    }
                                    flag = getRouted();
                                }
                            } else {
                                flag = getRouted();
                            }

                            // connections
                            boolean portsDisabled = !flag;
                            // index must follow the same connection order as start, since it
                            // selects the saved anchors and offset rows.
                            int index = 0;
                            EdgeCursor connections = graph.connections();
                            edgesLoop:
                            while (true) {
                                boolean hasNextEdge = connections.ok();
                                edgeStep:
                                while (hasNextEdge) {
                                    Edge e = connections.edge();
                                    EdgeLayoutData layout = layoutData.edgeLayout(e);
                                    NodeView node = graph.getView(e);
                                    // An edge without a layout was skipped in start and has no
                                    // saved rows; it is skipped here too, and index stays in step.
                                    if (layout == null) {
                                        connections.next();
                                        index++;
                                        continue edgesLoop;
                                    }

                                    // get final locations
                                    Point br = layout.startPoint();
                                    // End points blend linearly from the saved anchors to the
                                    // layout's start and end points.
                                    Point sr = sourceAnchors[index];
                                    node.sourceAxis().set(dmt * sr.getX() + t * br.getX(), dmt * sr.getY() + t * br.getY());
                                    br = layout.endPoint();
                                    sr = targetAnchors[index];
                                    node.targetAxis().set(dmt * sr.getX() + t * br.getX(), dmt * sr.getY() + t * br.getY());
                                    int i = 0;
                                    if ($debug) {
                                        break finish;
                                    }

                                    // move each bend by its share of the offset
                                    ListEntry points = node.bends();
                                    // Bends are moved by a step rather than set, so their total
                                    // move stays t times the offset as long as dt comes from
                                    // progress.
                                    while (true) {
                                        bends:
                                        {
                                            if (points.ok()) {
                                                points.current().moveBy(dt * bendOffsetX[index][i], dt * bendOffsetY[index][i]);
                                                points.next();
                                                i++;
                                                if ($debug) {
                                                    break bends;
                                                }
                                                if (!$debug) {
                                                    continue;
                                                }
                                            }
                                            // Without routing the port handles are skipped;
                                            // otherwise i is reused from 0 as the segment index.
                                            if (portsDisabled) {
                                                break;
                                            }
                                            i = 0;
                                        }

                                        // for each port
                                        int len = node.segmentCount();
                                        while (i < len) {
                                            PortSegment seg = node.getSegment(i);
                                            Object v = seg.getValue();
                                            hasNextEdge = v instanceof BendHandle;
                                            if ($debug) {
                                                continue edgeStep;
                                            }
                                            if (hasNextEdge) {

                                                // adjust handle
                                                ((BendHandle) v).interpolate(dmt, t);
                                                seg.update();
                                            }
                                            i++;
                                            if ($debug) {
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    connections.next();
                                    index++;
                                    if ($debug) {
                                        break;
                                    }
                                    continue edgesLoop;
                                }

                                // for each arrow end pair of points
                                if (!pointMap.isEmpty()) {
                                    // Each stored arrow end advances through its own
                                    // interpolation; when the keys run out the blending step is
                                    // done.
                                    Iterator iterator = pointMap.keySet().iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break finish;
                                        }
                                        ((Interpolation) ((EdgeKey) iterator.next()).getInterpolation()).interpolate(dmt, t);
                                        if ($debug) {
                                            break done;
                                        }
                                    } while (!$debug);
                                    break nodes;
                                }
                                break finish;
                            }
                        }
                    }
                }

                // final step: apply the target layout
                reset:
                {
                    // Final step: node segments are set from their handles back to the final model
                    // and value.
                    if (getEnabled()) {
                        EdgeIterator nodes = graph.nodes();
                        nodes:
                        do {
                            if (!nodes.hasNext()) {
                                break;
                            }
                            Node node = nodes.currentNode();

                            // get node label layouts
                            BendLayout[] bendLayout = layoutData.bendLayouts(node);
                            if ($debug) {
                                break reset;
                            }
                            if (bendLayout != null) {
                                Config config = graph.getConfig(node);
                                int m = 0;
                                int len = Math.min(config.segmentCount(), bendLayout.length);
                                do {
                                    if (m >= len) {
                                        break;
                                    }
                                    config.segment(m).reset(bendLayout[m].getModel(), bendLayout[m].getValue());
                                    m++;
                                    if ($debug) {
                                        continue nodes;
                                    }
                                } while (!$debug);
                            }
                            nodes.next();
                        } while (!$debug);
                    }
                    // Port segments get the same treatment when routed.
                    if (getRouted()) {
                        EdgeCursor connections = graph.connections();
                        ports:
                        do {
                            if (!connections.ok()) {
                                break;
                            }
                            Edge edge = connections.edge();

                            // get port layouts
                            PortLayout[] portLayouts = layoutData.portLayouts(edge);
                            if ($debug) {
                                break reset;
                            }
                            if (portLayouts != null) {
                                NodeView node = graph.getView(edge);
                                int m = 0;
                                int len = Math.min(node.segmentCount(), portLayouts.length);
                                do {
                                    if (m >= len) {
                                        break;
                                    }
                                    node.getSegment(m).reset(portLayouts[m].getModel(), portLayouts[m].getValue());
                                    m++;
                                    if ($debug) {
                                        continue ports;
                                    }
                                } while (!$debug);
                            }
                            connections.next();
                        } while (!$debug);
                    }
                    // Edges are then routed against the final layout whatever the two flags are.
                    EdgeUtils.route(graph, layoutData);
                }

                // for each arrow end pair of points
                if (!pointMap.isEmpty()) {
                    // Each arrow end is finished at fraction 1 and its point rebuilt by
                    // transforming the key's coordinates through the Translator saved in start.
                    Iterator iterator = pointMap.entrySet().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) iterator.next();
                        EdgeKey key = (EdgeKey) entry.getKey();
                        ((Interpolation) key.getInterpolation()).interpolate(0.0, 1.0);
                        key.setPoint(((Translator) entry.getValue()).builder().transform(key.getX(), key.getY()));
                        if ($debug) {
                            break done;
                        }
                    } while (!$debug);
                }
            }

            // translate view location when available
            if (focusNode != null) {
                // The origin blends from startOrigin to targetOrigin; with a focus node the method
                // returns here, so no zoom animator is driven.
                canvas.setOrigin(dmt * startOrigin.getX() + t * targetOrigin.getX(), dmt * startOrigin.getY() + t * targetOrigin.getY());
                if (!$debug) {
                    return;
                }
            }
        }

        // animate zoom layout changes
        if (animate && animator != null) {
            animator.interpolate(t);
        }
    }

    /**
     * Ends the animation: drops the arrow end map, disposes any zoom animator and restores the
     * scroll bar policies saved by start before resetting and refreshing the view; call it after
     * start, since those policies are only saved there.
     */
    public void dispose() {
        // remove map
        pointMap = null;

        // dispose animator
        if (animator != null) {
            animator.dispose();
        }

        canvas.lock();
        canvas.unlock();

        // restore the view
        canvas.setScrollBarPolicies(verticalPolicy, horizontalPolicy);
        canvas.reset();
        canvas.refresh();
    }

    /**
     * Both overloads blend a point between start and finish through Vector.closestPoint: the
     * point of the segment nearest to the control point.
     */
    private static Point controlPoint(Point control, Point start, Point finish) {
        //nearest point of the segment from start to finish
        return Vector.closestPoint(control.getX(), control.getY(), start.getX(), start.getY(), finish.getX(), finish.getY());
    }

    private static Point controlPoint(double x, double y, Point start, Point finish) {
        //nearest point of the segment from start to finish
        return Vector.closestPoint(x, y, start.getX(), start.getY(), finish.getX(), finish.getY());
    }

    /**
     * When selected, start hides the scroll bars and keeps the view in place, provided no focus
     * node is set and animate is off.
     */
    public boolean selectedState() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
    }
}
