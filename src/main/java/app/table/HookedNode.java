/*
 * An Edge that can carry a NodeView owner: the owner is attached on construction, refreshed after
 * each change, and copied when the edge creates a counterpart in a Graph.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.Element;

class HookedNode extends Edge {
    NodeView owner;

    protected HookedNode( final Graph root, final Node source, final Edge refAtSource, final Node target, final Edge refAtTarget, final int modeAtSource, final int modeAtTarget, final NodeView owner ) {
        super( root, source, refAtSource, target, refAtTarget, modeAtSource, modeAtTarget );
        if( owner != null ) {
            this.owner = owner;
            this.owner.attach( this );
        }
    }

    public Graph getGraph() {
        return (Graph) graph();
    }

    /**
     * Only a Graph root gets a HookedNode, with null references, modes 0 and its own copy of the
     * owner; any other root falls back to Edge.createFor.
     */
    public Edge createFor( final Element root, final Node source, final Node target ) {
        return root instanceof Graph ?
                new HookedNode( (Graph) root, source, null, target, null, 0, 0, owner != null ? owner.copy() : null ) :
                super.createFor( root, source, target );
    }

    protected void onChange() {
        // Runs the base change handling before the owner refresh.
        super.onChange();
        if( owner != null ) {
            owner.refresh();
        }
    }

}
