package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.io.GraphException;

/**
 * Curve drawn as a cubic spline through its bend points.
 */
public class SplineCurve extends CurveModel {
    /**
     * Each spline segment is flattened into this many line pieces, so three bends (four segments)
     * give one moveTo and 48 lineTo calls.
     */
    private static final int SUBDIVISIONS = 12;

    /**
     * Creates a new uninitialized <code>SplineCurve</code>.
     */
    public SplineCurve() {
    }

    /**
     * Creates a spline curve that copies its properties from the given
     * <code>copy</code>.
     */
    public SplineCurve(CurveModel copy) {
        super(copy);
    }

    //////////////////////////////////////////////////////////////////
    // CurveModel overrides.
    //////////////////////////////////////////////////////////////////

    public CurveModel createCopy(CurveModel copy) {
        return new SplineCurve(copy);
    }

    public Bend addBend(double x, double y, Bend neighbor, int state) {
        Bend point = new Bend(this, x, y);
        insertBend(point, neighbor, state);
        return point;
    }

    // State 0 inserts the point before the neighbor, any other state after it.
    public void insertBend(Bend point, Bend neighbor, int state) {
        if (state == 0) {
            bendList.insertBefore(point, bendList.cellOf(neighbor));
            if (Graph.alloc) {
                bendList.insertAfter(point, bendList.cellOf(neighbor));
            }
        } else {
            bendList.insertAfter(point, bendList.cellOf(neighbor));
        }
        refresh();
    }

    /**
     * Inserts a new bend at (x, y) before the bend that ends the hit segment, or last on the
     * segment to the target. Returns null when findSegmentIndex gives 0 or less.
     */
    public Bend bendAt(double x, double y) {
        final int index = findSegmentIndex(x, y);
        if (index > 0) {
            final Bend neighbor = index > bendCount() ? null : (Bend)bendList.get(index - 1);
            return addBend(x, y, neighbor, 0);
        }
        return null;
    }

    public Bend removeBend(Bend point) {
        // Invalidates so the next path build no longer includes the bend. The given point is
        // returned as is.
        bendList.remove(point);
        refresh();
        return point;
    }

    // Spline curve path.
    protected byte buildPath(final Point2D start, final Point2D end) {
        boolean isAlloc = Graph.alloc;

        // Without bends there is nothing to interpolate, so the straight path is handled by
        // PathHitter alone.
        if (bendCount() == 0) {
            // No bends.
            return PathHitter.apply(this, path, start, end);
        } else {
            // The control values are the source, every bend and the target, so three bends give
            // five values per axis.
            final int count = bendCount() + 2;
            final int xCoords[] = new int[count];
            final int yCoords[] = new int[count];

            // Source point first.
            int idx = 0;
            final Graph graph0 = getSource();
            final Graph graph1 = getTarget();
            final Axis axis0 = getSourceAxis();
            final Axis axis1 = getTargetAxis();
            // Coordinates are truncated to int before solving, so sub-pixel positions are lost.
            xCoords[idx] = (int)axis0.getX(graph0);
            yCoords[idx] = (int)axis0.getY(graph0);
            idx++;

            // Adds the bend points, then the target point.
            for (ListEntry entry = bends();;) {
                if (entry.ok()) {
                    final Bend p = entry.bend();
                    xCoords[idx] = (int)p.getX();
                    yCoords[idx] = (int)p.getY();
                    entry.next();
                    idx++;
                    if (isAlloc) {
                        break;
                    }
                    continue;
                }
                xCoords[idx] = (int)axis1.getX(graph1);
                yCoords[idx] = (int)axis1.getY(graph1);
                break;
            }

            // Computes points and builds path.
            final CubicSegment xSegments[] = buildSegments(count - 1, xCoords);
            final CubicSegment ySegments[] = buildSegments(count - 1, yCoords);
            path.reset();
            path.moveTo(xSegments[0].valueAt(0.0F), ySegments[0].valueAt(0.0F));
            for (int i = 0; i < xSegments.length; i++) {
                if (isAlloc) {
                    return 1;
                }
                for (int j = 1; j <= SUBDIVISIONS; j++) {
                    // t runs from 1/12 to 1. Each segment adds its own end point, and its start is
                    // the previous segment's end.
                    final float t = j / (float)SUBDIVISIONS;
                    path.lineTo(xSegments[i].valueAt(t), ySegments[i].valueAt(t));
                    if (isAlloc) {
                        break;
                    }
                }
                if (isAlloc) {
                    break;
                }
            }
            // Java evaluates arguments left to right. The built path is therefore passed first,
            // and the field is replaced by the fresh path passed second.
            return PathHitter.applyInto(this, path, path = new GeneralPath(GeneralPath.WIND_NON_ZERO, bendCount() + 4), start, end);
        }
    }

    //////////////////////////////////////////////////////////////////
    // Detection.
    //////////////////////////////////////////////////////////////////

    public int findSegmentIndex(final double x, final double y) {
        // Returns the 1-based segment number, counted by bends passed, of the first flattened
        // piece closer than 5 units to (x, y). Returns 0 when no piece is that close.
        boolean isAlloc = Graph.alloc;
        if (bendCount() == 0) {
            return super.findSegmentIndex(x, y);
        } else {
            // Walks the flattened path and counts the bends passed until a
            // segment lies close to the given point.
            int pos = 1;
            if (isPathDirty()) {
                // The path must match the current bends before its pieces are walked.
                updatePath();
            }
            final ListEntry entry = bends();
            // bends() has at least one entry here because bendCount() is nonzero.
            double x0 = entry.bend().getX();
            double y0 = entry.bend().getY();
            final PathIterator iterator = path.getPathIterator(null);

            // Expects at least two points.
            if (iterator.isDone()) {
                return 0;
            } else {
                double xp, yp, thresh = 5;
                float coords[] = Buffers.get().floats;
                iterator.currentSegment(coords);
                xp = coords[0];
                yp = coords[1];
                iterator.next();
                // Returns as soon as a piece is within the threshold, so earlier segments win over
                // later ones.
                while (iterator.isDone() == false) {
                    iterator.currentSegment(coords);
                    // Match segment hit.
                    final double dist = Line2D.ptSegDist(xp, yp, coords[0],
                                        coords[1], x, y);
                    if (isAlloc) {
                        return dist < thresh ? -1 : dist == thresh ? 0 : 1;
                    }
                    if (dist < thresh) {
                        return pos;
                    }

                    // Passes the next bend point.
                    if (Line2D.ptSegDist(xp, yp, coords[0], coords[1], x0, y0)
                            < thresh && entry.ok()) {
                        pos++;
                        entry.next();
                        if (entry.ok()) {
                            x0 = entry.bend().getX();
                            y0 = entry.bend().getY();
                        }
                    }
                    xp = coords[0];
                    yp = coords[1];
                    if (isAlloc) {
                        break;
                    }
                    iterator.next();
                }
                return 0;
            }
        }
    }

    public void writeData(ObjectOutputStream out) throws IOException {
        final byte version = 0;
        // The version byte comes first so readData can reject layouts it does not know.
        out.writeByte(version);
        super.writeData(out);
    }

    public void readData(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        final byte version = in.readByte();
        // Only version 0 is accepted; any other byte raises GraphException.
        switch (version) {
            case 0:
                super.readData(in);
                if (Graph.alloc) {
                    throw new GraphException();
                }
                break;
            default:
                throw new GraphException();
        }
    }

    //////////////////////////////////////////////////////////////////
    // Misc.
    //////////////////////////////////////////////////////////////////

    /**
     * Solves the tridiagonal system for the derivatives of a natural cubic
     * spline through the given values and returns one cubic segment per
     * interval.
     */
    private CubicSegment[] buildSegments(final int lastidx,
            final int arr[]) {
        boolean isAlloc = Graph.alloc;
        // lastidx is at least 2 when called from buildPath. The end rows read index lastidx - 1,
        // so lastidx must be at least 1.
        final float c[] = new float[lastidx + 1];
        final float d[] = new float[lastidx + 1];
        final float bi[] = new float[lastidx + 1];
        // The end rows of the natural spline system have diagonal 2 and the inner rows 4. c holds
        // the reciprocal pivots of the forward elimination.
        c[0] = 0.5F;
        for (int i = 1; i < lastidx; i++) {
            c[i] = 1.0F / (4.0F - c[i - 1]);
            if (isAlloc) {
                break;
            }
        }
        c[lastidx] = 1.0F / (2.0F - c[lastidx - 1]);
        // Worked example: values 0, 10, 20 give c = 0.5, 0.286, 0.583 and d = 15, 12.86, 10. Back
        // substitution then yields slope 10 everywhere, which is a straight line.
        d[0] = 3 * (arr[1] - arr[0]) * c[0];
        for (int i = 1; i < lastidx; i++) {
            d[i] = (3 * (arr[i + 1] - arr[i - 1]) - d[i - 1]) * c[i];
            if (isAlloc) {
                break;
            }
        }
        d[lastidx] = (3 * (arr[lastidx] - arr[lastidx - 1]) - d[lastidx - 1])
                * c[lastidx];
        // Back substitution from the last row gives the slope at each control value.
        bi[lastidx] = d[lastidx];
        for (int i = lastidx - 1; i >= 0; i--) {
            bi[i] = d[i] - c[i] * bi[i + 1];
            if (isAlloc) {
                break;
            }
        }
        final CubicSegment segments[] = new CubicSegment[lastidx];
        for (int j = 0, k = j + 1; j < lastidx; j++, k++) {
            if (isAlloc) {
                return segments;
            }
            // Read as a + b·t + c·t² + d·t³, these coefficients give arr[j] at t = 0 and arr[k] at
            // t = 1, with slopes bi[j] and bi[k].
            segments[j] = new CubicSegment(arr[j], bi[j], 3 * (arr[k] - arr[j])
                    - 2.0F * bi[j] - bi[k], 2 * (arr[j] - arr[k]) + bi[j] + bi[k]);
        }
        return segments;
    }
}
