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
    private WeakReference shapeRef;
    private WeakReference layoutRef;
    private Point         viewport;
    private final EdgeRouter router;

    WeakPaintable(EdgeRouter router ) {
        this.router = router;
    }

    /**
     * Paints nothing when either reference was never bound or its target has been collected.
     */
    public void paint( final Graphics2D g2 ) {
        paintShape( g2, getShape(), getLayout() );
    }

    private void paintShape( final Graphics2D g2, final Graph shape, final Edge layout ) {
        if( shape != null && layout != null ) {
            router.paintEdge( g2, shape.nodeFor( layout ), viewport );
        }
    }

    public Rectangle getBounds() {
        return boundsOf( getShape(), getLayout() );
    }

    private Rectangle boundsOf( final Graph shape, final Edge layout ) {
        if( shape != null && layout != null ) {
            return router.computeBounds( shape.nodeFor( layout ), viewport );
        } else {
            // Negative width and height make an empty rectangle, so an unbound or collected edge
            // reports no area.
            return new Rectangle( 0, 0, -1, -1 );
        }
    }

    /**
     * A null argument clears that reference; the viewport is held strongly.
     */
    void bindShape( final Graph shape, final Edge layout, final Point viewport ) {
        shapeRef = shape == null ? null : new WeakReference( shape );
        layoutRef = layout == null ? null : new WeakReference( layout );
        this.viewport = viewport;
    }

    private Graph getShape() {
        // Read once into a local so the null check and get() use the same reference.
        final WeakReference ref = shapeRef;
        return ref == null ? null : (Graph) ref.get();
    }

    private Edge getLayout() {
        final WeakReference ref = layoutRef;
        return ref == null ? null : (Edge) ref.get();
    }
}
