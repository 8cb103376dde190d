package app.table;

/**
 * Adjusts the end segments of a curve to horizontal or vertical alignment.
 */
class SegmentAdjuster {
    /** Constant for adjustSegmentMode. Only decides, changes nothing. */
    static final byte MODE_NONE = 0;

    /** Constant for adjustSegmentMode. */
    static final byte MODE_FREE = 1;

    /** Constant for adjustSegmentMode. */
    static final byte MODE_ALIGNED = 2;

    /** Constant for adjustSegmentMode. Decides automatically. */
    static final byte MODE_AUTO = 3;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private SegmentAdjuster() {
    }

    /**
     * Adjusts the end segment with automatic mode.
     *
     * @param cm Curve to adjust.
     * @param isSource True for the source end, false for the target end.
     */
    static void adjustSegment(Editor editor, CurveModel cm, boolean isSource) {
        adjustSegmentMode(editor, cm, isSource, MODE_AUTO);
    }

    /**
     * Adjusts the end segment with the given mode, using the terminal point
     * of that end.
     *
     * @param cm Curve to adjust.
     * @param isSource True for the source end, false for the target end.
     */
    static byte adjustSegmentMode(Editor editor, CurveModel cm,
            boolean isSource, byte mode) {
        // Uses the terminal point of the chosen end.
        final Axis axis = ((isSource) ? cm.getSourceAxis() : cm.getTargetAxis());
        final Graph g = ((isSource) ? cm.getSource() : cm.getTarget());

        return adjustEndpointMode(editor, cm, axis.getX(g), axis.getY(g), isSource, mode);
    }

    /**
     * Moves the bend at the given index and aligns its neighbors with it.
     */
    static void alignNeighbors(CurveModel cm, int index, double x, double y) {
        boolean isAlloc = Graph.alloc;
        // The first bend takes one coordinate from the source point. A bend at (100, 40) with the
        // source at (0, 30) has the larger offset in x, so it gets y = 30 and the first segment
        // becomes horizontal.
        if (index == 0) {
            final Bend bend = cm.firstBend();
            final Axis axis = cm.getSourceAxis();
            final Graph g = cm.getSource();
            final double x1 = axis.getX(g);
            final double y1 = axis.getY(g);
            if (Math.abs(bend.getX() - x1) > Math.abs(bend.getY() - y1)) {
                y = y1;
                if (isAlloc) {
                    x = x1;
                }
            } else {
                x = x1;
            }
        }
        // When there is a single bend, both ends apply and the target side is assigned last.
        if (index == cm.bendCount() - 1) {
            final Bend bend = cm.lastBend();
            final Axis axis = cm.getTargetAxis();
            final Graph g = cm.getTarget();
            final double x1 = axis.getX(g);
            final double y1 = axis.getY(g);
            if (Math.abs(bend.getX() - x1) > Math.abs(bend.getY() - y1)) {
                y = y1;
                if (isAlloc) {
                    x = x1;
                }
            } else {
                x = x1;
            }
        }
        final Bend bend = cm.getBend(index);
        // A neighbor lying mostly above or below takes the new x, otherwise the new y, so its
        // segment keeps its horizontal or vertical run.
        if (index > 0) {
            final Bend prevPoint = cm.getBend(index - 1);
            if (Math.abs(prevPoint.getX() - bend.getX()) < Math.abs(prevPoint.getY()
                    - bend.getY())) {
                prevPoint.setLocation(x, prevPoint.getY());
                if (isAlloc) {
                    prevPoint.setLocation(prevPoint.getX(), y);
                }
            } else {
                prevPoint.setLocation(prevPoint.getX(), y);
            }
        }
        if (index < cm.bendCount() - 1) {
            final Bend nextPoint = cm.getBend(index + 1);
            if (Math.abs(nextPoint.getX() - bend.getX()) < Math.abs(nextPoint.getY()
                    - bend.getY())) {
                nextPoint.setLocation(x, nextPoint.getY());
                if (isAlloc) {
                    nextPoint.setLocation(nextPoint.getX(), y);
                }
            } else {
                nextPoint.setLocation(nextPoint.getX(), y);
            }
        }
        // The bend moves last, so the comparisons above use its old position.
        bend.setLocation(x, y);
    }

    /**
     * Adjusts the endpoint segment with automatic mode.
     */
    static void adjustEndpoint(Editor editor, CurveModel cm, double x, double y,
            boolean isSource) {
        adjustEndpointMode(editor, cm, x, y, isSource, MODE_AUTO);
    }

    /**
     * Adjusts the endpoint segment for the given point with the given mode.
     * Without bends, two bends are added between source and target.
     *
     * @param cm Curve to adjust.
     * @param isSource True for the source end, false for the target end.
     * @return MODE_FREE or MODE_ALIGNED, the direction that was chosen.
     */
    static byte adjustEndpointMode(Editor editor, CurveModel cm,
            double px, double py, boolean isSource, byte mode) {
        if (cm.bendCount() > 0) {
            // Reference point: the adjacent bend or the opposite terminal.
            final Bend bend = (isSource) ? cm.firstBend() : cm.lastBend();
            double x1, y1;
            reference: {
                if (cm.bendCount() > 1) {
                    final Bend neighbor = cm.getBend((isSource) ? 1 :
                        cm.bendCount() - 2);
                    x1 = neighbor.getX();
                    y1 = neighbor.getY();
                    if (!Graph.alloc) {
                        break reference;
                    }
                }
                final Axis axis = ((isSource) ? cm.getTargetAxis() : cm.getSourceAxis());
                final Graph g = ((isSource) ? cm.getTarget() : cm.getSource());
                x1 = axis.getX(g);
                y1 = axis.getY(g);
            }

            final double x2 = bend.getX();
            final double y2 = bend.getY();
            // MODE_FREE sets the bend to (px, y1): the end segment becomes vertical and the next
            // one horizontal. MODE_ALIGNED sets it to (x1, py), giving the reverse. MODE_AUTO
            // keeps whichever run the bend-to-reference segment already has.
            if ((MODE_FREE == mode)
                    || (MODE_ALIGNED != mode && Math.abs(x2 - x1) > Math.abs(y2
                            - y1))) {
                // MODE_NONE only reports the choice and moves nothing.
                if (MODE_NONE != mode) {
                    bend.setLocation(px, y1);
                }
                return MODE_FREE;
            } else if (MODE_NONE != mode) {
                bend.setLocation(x1, py);
            }
            return MODE_ALIGNED;
        } else {
            // Calculates from source to target.
            final Axis axis = ((isSource) ? cm.getTargetAxis() : cm.getSourceAxis());
            final Graph g = ((isSource) ? cm.getTarget() : cm.getSource());
            final double x1 = axis.getX(g);
            final double y1 = axis.getY(g);
            final double dx = x1 - px;
            final double dy = y1 - py;
            // Example: endpoint (0, 0) and opposite terminal (100, 40) give dx 100 > dy 40. This
            // adds bends (50, 0) and (50, 40), ordered from source to target for either end.
            if ((MODE_FREE == mode)
                    || (MODE_ALIGNED != mode && Math.abs(dx) > Math.abs(dy))) {
                // When py already equals y1 the direct line is horizontal, so no bends are added;
                // the same holds for px == x1 below.
                if (MODE_NONE != mode && py != y1) {
                    px = snapToGrid(editor, px + dx * 0.5);
                    cm.appendBend(px, ((isSource) ? py : y1));
                    cm.appendBend(px, ((isSource) ? y1 : py));
                }
                return MODE_FREE;
            } else if (MODE_NONE != mode && px != x1) {
                py = snapToGridAlt(editor, py + dy * 0.5);
                cm.appendBend(((isSource) ? px : x1), py);
                cm.appendBend(((isSource) ? x1 : px), py);
            }
            return MODE_ALIGNED;
        }
    }

    /**
     * Rounds the given value to the editor's grid if the grid is enabled.
     *
     * @param value the value to be snapped
     * @return the snapped value
     */
    protected static double snapToGrid(final Editor editor, final double value) {
        // Rounds to the nearest grid multiple, with halves going up: grid 10 turns 23 into 20 and
        // 25 into 30. A null editor or a disabled grid returns the value unchanged.
        double v = value;
        if (editor != null) {
            if (editor.isGridEnabled()) {
                final double gs = editor.getGridSize();
                v = Math.floor(value / gs + 0.5) * gs;
            }
        }
        return v;
    }

    /**
     * Rounds the given value to the editor's grid if the grid is enabled.
     *
     * @param value the value to be snapped
     * @return the snapped value
     */
    protected static double snapToGridAlt(final Editor editor, final double value) {
        // Same rounding as snapToGrid; applied to the y midpoint.
        double v = value;
        if (editor != null) {
            if (editor.isGridEnabled()) {
                final double gs = editor.getGridSize();
                v = Math.floor(value / gs + 0.5) * gs;
            }
        }
        return v;
    }
}
