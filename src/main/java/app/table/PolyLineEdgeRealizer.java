package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A polyline edge realizer implementation.
 */
public class PolyLineEdgeRealizer extends CurveModel {

    /**
     * Passed to buildPath in every mode other than 0.
     */
    private static final double SIDE_FACTOR = 0.75d;

    /**
     * Creates a polyline edge realizer.
     */
    public PolyLineEdgeRealizer() {
    }

    public PolyLineEdgeRealizer( CurveModel original) {
        super(original);
    }

    @Override
    public CurveModel createCopy( CurveModel original) {
        return new PolyLineEdgeRealizer(original);
    }

    /**
     * Adds a bend at the specified location to this polyline and returns it.
     * <p/>
     * This is a convenience method and (internally) calls {@link #insertBend(Bend, Bend, int)}.
     *
     * @param x    the x coordinate of the bend
     * @param y    the y coordinate of the bend
     * @param pred the bend next to which the new bend is inserted
     * @param index 0 to insert the new bend before <code>pred</code>, any other value to insert it after <code>pred</code>
     * @return the newly created bend
     */
    @Override
    public Bend addBend(double x, double y, Bend pred, int index) {
        final Bend bend = new Bend(this, x, y);
        insertBend(bend, pred, index);
        return bend;
    }

    @Override
    public void insertBend( Bend bend,  Bend pred, int index) {
        // An index of 0 inserts before pred, and any other value inserts after it.
        if(index == 0){
            bendList.insertBefore(bend, bendList.cellOf(pred));
            if(Graph.flowFlag){
                bendList.insertAfter(bend, bendList.cellOf(pred));
            }
        }else{
            bendList.insertAfter(bend, bendList.cellOf(pred));
        }
        refresh();
    }

    /**
     * Creates a bend on this polyline at the specified location and returns it.
     * This convenience method uses {@link #indexAt(double, double)} and {@link #addBend(double, double, Bend, int)}.
     *
     * @param x the x coordinate of the click
     * @param y the y coordinate of the click
     * @return the newly created bend
     */
    @Override
    public Bend bendAt(double x, double y) {
        final int idx = indexAt(x, y);
        // Returns null when no segment lies within 5 of the location.
        if (idx >= 0) {
            return addBend(x, y, idx < bendCount() ? (Bend) bendList.elementAt(idx) : null, 0);
        }
        return null;
    }

    /**
     * Checks whether or not this edge contains the given coordinates.
     * @param x the x coordinate to be inspected
     * @param y the y coordinate to be inspected
     * @return <code>true</code> if this edge contains (<code>x</code>, <code>y</code>), <code>false</code> otherwise
     */
    @Override
    public boolean containsPoint(double x, double y) {
        // When the path does not use bends the superclass decides; otherwise the same tolerance
        // of 5 as bendAt applies.
        if(!usesBends()) {
            return super.containsPoint(x, y);
        } else {
            return indexAt(x, y) >= 0;
        }
    }

    /**
     * Removes a bend from this edge.
     *
     * @param bend the bend to remove
     * @return the removed bend
     */
    @Override
    public Bend removeBend(final Bend bend) {
        bendList.remove(bend);
        refresh();
        return bend;
    }

    /**
     * Determines the index of the bend before which a new bend would be added if this polyline was clicked at the specified location.
     * A segment is hit if the location is closer than 5 to it.
     *
     * @param x the x coordinate of the click
     * @param y the y coordinate of the click
     * @return the index of the bend before which to insert a bend or -1 if there is no such location.
     */
    private int indexAt(final double x, final double y) {
        final boolean b = Graph.flowFlag;
        // Segments run from the source point through each bend to the target point; with two bends
        // they are indexed 0, 1 and 2, so a hit on the last segment returns the bend count.
        double lastx = sourceAxis().getX(sourceRealizer());
        double lasty = sourceAxis().getY(sourceRealizer());
        int i = 0;
        for (app.base.ListNode node = bendList.firstCell(); node != null; node = node.next(), i++) {
            Bend bend = (Bend) node.value();
            final double x2 = bend.getX();
            final double y2 = bend.getY();
            // This is the distance to the finite segment, not to its extended line; the first
            // segment closer than 5 wins, so near a shared bend the lower index is returned.
            double dist = Line2D.ptSegDist(lastx, lasty, x2, y2, x, y);
            if(b){
                return dist < 5.0 ? i : -1;
            }
            if (dist < 5.0) {
                return i;
            }
            lastx = x2;
            lasty = y2;
        }
        double dist = Line2D.ptSegDist(lastx, lasty, targetAxis().getX(targetRealizer()), targetAxis().getY(targetRealizer()), x, y);
        if (dist < 5.0) {
            return i;
        }
        return -1;
    }

    /**
     * Builds the path between the given points, cut at the node boxes scaled by {@link #SIDE_FACTOR}
     * unless the mode is 0.
     */
    @Override
    protected byte buildPath(Point2D p1,  Point2D p2) {
        if (getMode()==0) {
            return PathHitter.buildPath(this, path, p1, p2);
        } else {
            return PathHitter.buildPath(this, path, p1, p2, SIDE_FACTOR);
        }
    }

    @Override
    public void addBoundsTo( Rectangle2D pathBounds) {
        final boolean b = Graph.flowFlag;
        super.addBoundsTo(pathBounds);
        // With bends in use, every bend and both end points are added; otherwise only fixed bends
        // are added.
        if(usesBends()){
             app.base.ListNode n = bendList.firstCell();
            while( n != null) {
                 Bend bend = (Bend)n.value();
                pathBounds.add(bend.getX(), bend.getY());
                n = n.next();
                if(b){
                    return;
                }
                if(b){
                    break;
                }
            }
             Graph s = sourceRealizer();
             Axis sourcePort = sourceAxis();
            pathBounds.add(sourcePort.getX(s), sourcePort.getY(s));
             Graph t = targetRealizer();
             Axis targetPort = targetAxis();
            pathBounds.add(targetPort.getX(t), targetPort.getY(t));
            if(!b){
                return;
            }
        }
        // otherwise only fixed bends are added
         app.base.ListNode n = bendList.firstCell();
        while( n != null) {
             Bend bend = (Bend)n.value();
            if(bend.isFixed()) {
                pathBounds.add(bend.getX(), bend.getY());
            }
            n = n.next();
            if(b){
                break;
            }
        }
    }

    @Override
    public boolean intersectsBounds( Rectangle2D r) {
        final boolean b = Graph.flowFlag;
        if (super.intersectsBounds(r)) {
            return true;
        }

        // Only bends and end points lying inside the rectangle count here, so a segment that
        // merely crosses it is found only by the superclass check.
        if(usesBends()){
            for( app.base.ListNode n = bendList.firstCell(); n != null; n = n.next()) {
                 Bend bend = (Bend)n.value();
                // stop at first hit
                final boolean contained = r.contains(bend.getX(), bend.getY());
                if(b){
                    return contained;
                }
                if(contained){
                    return true;
                }
                if(b){
                    break;
                }
            }
             Graph s = sourceRealizer();
             Axis sourcePort = sourceAxis();
            if(r.contains(sourcePort.getX(s), sourcePort.getY(s))) {
                return true;
            }
             Graph t = targetRealizer();
             Axis targetPort = targetAxis();
            if(r.contains(targetPort.getX(t), targetPort.getY(t))) {
                return true;
            }
        } else {
            for( app.base.ListNode n = bendList.firstCell(); n != null; n = n.next()) {
                 Bend bend = (Bend)n.value();
                // stop at first hit
                final boolean contained = bend.isFixed();
                if(b){
                    return contained;
                }
                if(contained) {
                    if(r.contains(bend.getX(), bend.getY())) {
                        return true;
                    }
                }
                if(b){
                    break;
                }
            }
        }
        return false;
    }

    // === GRAPHICS RELATED METHODS =====================================

    protected void paintEdge( Graphics2D gfx) {
        // The path is painted first, so whatever super.paintEdge draws lands on top of it.
        super.paintPath(gfx);
        super.paintEdge(gfx);
    }

    public void writeData( ObjectOutputStream out) throws IOException {
        // A format byte of 0 precedes the superclass data; readData accepts only 0 and throws
        // GraphException for any other value.
        out.writeByte(0);
        super.writeData(out);
    }

    public void readData( ObjectInputStream in) throws IOException, ClassNotFoundException {
        switch(in.readByte()) {
            case 0:
                super.readData(in);
                if(!Graph.flowFlag) {
                    break;
                }
            default:
                throw new app.io.GraphException();
        }
    }
}
