package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.Element;

class HookedNode extends Edge {
    NodeView owner;

    /**
     * The owner is optional; when given, it is attached to this edge during construction.
     */
    protected HookedNode( final Graph root, final Node n1, final Edge l1, final Node n2, final Edge l2, final int s, final int t, final NodeView owner ) {
        super( root, n1, l1, n2, l2, s, t );
        if( owner != null ) {
            this.owner = owner;
            this.owner.attach( this );
        }
    }

    public Graph getGraph() {
        return (Graph) graph();
    }

    /**
     * Copies under a Graph root get a copy of the owner, so the original and the copy never share
     * one view; other roots use the superclass.
     */
    public Edge createFor( final Element root, final Node node1, final Node node2 ) {
        return root instanceof Graph ?
                (Edge)new HookedNode( (Graph) root, node1, null, node2, null, 0, 0, owner != null ? owner.copy() : null ) :
                super.createFor( root, node1, node2 );
    }

    protected void onChange() {
        super.onChange();
        if( owner != null ) {
            // Runs after the superclass has handled the change.
            owner.refresh();
        }
    }

}
