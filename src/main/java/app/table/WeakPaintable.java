package app.table;

import app.graph.Edge;
import app.geom.Point;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

/**
 * Paints an edge of a graph that it holds only through weak references, so that neither the graph nor the edge is
 * kept from being garbage collected.
 *
 */
final class WeakPaintable implements Overlay {
    private WeakReference graphRef;
    private WeakReference edgeRef;
    private Point         point;
    private final EdgeRouter router;

    WeakPaintable(EdgeRouter router ) {
        this.router = router;
    }

    /**
     * Paints nothing when either reference was never bound or its target has been collected.
     */
    public void paint( final Graphics2D g2 ) {
        paintEdge( g2, getGraph(), getEdge() );
    }

    private void paintEdge( final Graphics2D g2, final Graph graph, final Edge edge ) {
        if( graph != null && edge != null ) {
            router.paintEdge( g2, graph.getView( edge ), point );
        }
    }

    public Rectangle getBounds() {
        return boundsOf( getGraph(), getEdge() );
    }

    private Rectangle boundsOf( final Graph graph, final Edge edge ) {
        if( graph != null && edge != null ) {
            return router.computeBounds( graph.getView( edge ), point );
        } else {
            // Negative width and height make an empty rectangle, so an unbound or collected edge
            // reports no area.
            return new Rectangle( 0, 0, -1, -1 );
        }
    }

    /**
     * A null argument clears that reference; the point is held strongly.
     */
    void bind( final Graph graph, final Edge edge, final Point point ) {
        graphRef = graph == null ? null : new WeakReference( graph );
        edgeRef = edge == null ? null : new WeakReference( edge );
        this.point = point;
    }

    private Graph getGraph() {
        // Read once into a local so the null check and get() use the same reference.
        final WeakReference ref = graphRef;
        return ref == null ? null : (Graph) ref.get();
    }

    private Edge getEdge() {
        final WeakReference ref = edgeRef;
        return ref == null ? null : (Edge) ref.get();
    }
}
