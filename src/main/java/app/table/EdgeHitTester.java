/*
 * Decides whether a point hits an edge view and, for locateSide, which part of its path the point
 * lies on. isHit rejects unselectable views and points closer than 5 units to either end point.
 * locateSide treats a self-loop with one bend as a ring through the node and the bend. Any other
 * edge is walked one segment at a time over the bends that collectVisibleBends leaves.
 */
package app.table;

import app.graph.Edge;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Hit-tests edge paths within 5 units, a squared distance of 25, of any segment; isHit takes the
 * segment from the view's findSegmentIndex.
 */
public class EdgeHitTester implements HitTester {
    public boolean isHit(NodeView nodeView, NodeList list, GeneralPath generalPath, double x, double y) {
        if (!nodeView.isSelectable()) {
            return false;
        } else {
            // The view finds its own segment, so a curved view is hit along the curve it draws.
            boolean hit = nodeView.findSegmentIndex(x, y) > 0;
            // Index 0 is not a hit; a point 4 units from the source point has distanceSq 16, under
            // 25, and is rejected.
            if (hit) {
                if (nodeView.getSourcePoint().distanceSq(x, y) < 25.0D) {
                    return false;
                }

                if (nodeView.getTargetPoint().distanceSq(x, y) < 25.0D) {
                    return false;
                }

                return hit;
            } else {
                return hit;
            }
        }
    }

    public int locateSide(NodeView nodeView, NodeList list, GeneralPath generalPath, double x, double y) {
        boolean singleStep = Config.singleStep;
        Edge edge = nodeView.getEdge();
        int side;
        // The ring case needs a non-null self-loop with exactly one bend; everything else takes
        // the segment walk.
        if (edge != null && edge.isSelfLoop() && list.size() == 1) {
            // self-loop with a single bend: the hit area is a ring spanning node and bend
            Config config = ((Graph)edge.getGraph()).getConfig(edge.getSource());
            if (config.contains(x, y)) {
                return 0;
            }

            PortView cursorView = (PortView)list.first();
            double cursorX = cursorView.getX();
            double cursorY = cursorView.getY();
            Point2D.Double control = new Point2D.Double(cursorX, cursorY);
            double sourceX = nodeView.getSourceAxis().getX(config);
            double sourceY = nodeView.getSourceAxis().getY(config);
            double distance = (new Point2D.Double(sourceX, sourceY)).distance(control);
            double clearance = 10.0D;
            // The outer and inner diameters are the node-to-bend distance plus and minus 10, both
            // centred midway, so the band reaches 5 units on either side of that circle; e.g.
            // distance 40 gives diameters 50 and 30. At a distance of 10 or less there is no hole.
            double outerDiameter = distance + clearance;
            double centerX = (cursorX + sourceX) / 2.0D;
            double centerY = (cursorY + sourceY) / 2.0D;
            Ellipse2D outer = new Ellipse2D.Double(centerX - outerDiameter / 2.0D, centerY - outerDiameter / 2.0D,
                    outerDiameter, outerDiameter);
            if (outer.contains(x, y)) {
                double innerDiameter = distance > clearance ? distance - clearance : 0.0D;
                if (innerDiameter > 0.0D) {
                    Ellipse2D inner = new Ellipse2D.Double(centerX - innerDiameter / 2.0D,
                            centerY - innerDiameter / 2.0D, innerDiameter, innerDiameter);
                    if (inner.contains(x, y)) {
                        return 0;
                    }
                }

                // The sign of the cross product of source-to-point with source-to-bend picks the
                // half of the ring: negative gives 1, and zero or positive gives 2.
                side = (x - sourceX) * (cursorY - sourceY) + (y - sourceY) * (sourceX - cursorX) < 0.0D ? 1 : 2;
            } else {
                side = 0;
            }
        } else {
            Point2D sourcePoint = nodeView.getSourcePoint();
            double lastX = sourcePoint.getX();
            double lastY = sourcePoint.getY();
            ArrayList purgedBendList = new ArrayList();
            // Starting one past the count of bends hidden in the source node keeps the returned
            // numbers aligned with the full bend list; with one hidden bend, the first visible
            // segment reports 2.
            int hitIndex = collectVisibleBends(nodeView, list, purgedBendList) + 1;

            int i;
            for (i = 0; i < purgedBendList.size(); ++i) {
                PortView portView = (PortView) purgedBendList.get(i);
                double bendX = portView.getX();
                double bendY = portView.getY();
                double segDistSq = Line2D.ptSegDistSq(lastX, lastY, bendX, bendY, x, y);
                // Only a distance strictly under 5 units, side -1, ends the walk with the current
                // segment number.
                side = segDistSq < 25.0D ? -1 : (segDistSq == 25.0D ? 0 : 1);
                if (singleStep) {
                    return side;
                }

                if (side < 0) {
                    return hitIndex;
                }

                ++hitIndex;
                lastX = bendX;
                lastY = bendY;
                if (singleStep) {
                    break;
                }
            }

            // The final segment runs from the last visible bend, or from the source point when
            // none remain, to the target point; a point that misses it as well yields 0.
            Point2D end = nodeView.getTargetPoint();
            if (Line2D.ptSegDistSq(lastX, lastY, end.getX(), end.getY(), x, y) < 25.0D) {
                return hitIndex;
            }

            side = 0;
        }

        return side;
    }

    /**
     * Fills arrayList with the bends that are not inside an end node: leading bends inside the
     * source box and trailing bends inside the target box are removed, and only the leading count
     * is returned.
     */
    private static int collectVisibleBends(NodeView nodeView, NodeList list, ArrayList arrayList) {
        boolean singleStep = Config.singleStep;
        arrayList.clear();
        arrayList.addAll(list);
        int count = 0;
        Config sourceConfig = nodeView.getSourceConfig();
        Config endConfig;
        while (true) {
            if (!arrayList.isEmpty()) {
                PortView currentPortView = (PortView) arrayList.get(0);
                endConfig = sourceConfig;
                if (singleStep) {
                    break;
                }

                if (endConfig.contains(currentPortView.getX(), currentPortView.getY())) {
                    arrayList.remove(currentPortView);
                    ++count;
                    if (!singleStep) {
                        continue;
                    }
                }
            }

            // Reversing lets the same front-removal loop strip the bends inside the target node;
            // the second reversal restores the order.
            Collections.reverse(arrayList);
            endConfig = nodeView.getTargetConfig();
            break;
        }

        int result;
        while (!arrayList.isEmpty()) {
            PortView currentPortView = (PortView) arrayList.get(0);
            result = endConfig.contains(currentPortView.getX(), currentPortView.getY()) ? 1 : 0;
            if (singleStep) {
                return result;
            }

            if (result == 0) {
                break;
            }

            arrayList.remove(currentPortView);
            if (singleStep) {
                break;
            }
        }

        Collections.reverse(arrayList);
        return count;
    }
}
