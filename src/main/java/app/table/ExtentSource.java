/*
 * Supplies a node's minimum and maximum extent by delegating to the calculator in the node's
 * state.
 */
package app.table;

import app.geom.PortPoint;

final class ExtentSource implements ExtentProvider {
    final GenericNode node;

    public ExtentSource( final GenericNode node ) {
        this.node = node;
    }

    public PortPoint minExtent() {
        final ExtentCalculator calculator = node.state.calculator;
        // Without a calculator, the minimum is 0 by 0.
        return calculator != null ?
               calculator.minExtent( node ) :
               new PortPoint( 0.0, 0.0 );
    }

    public PortPoint maxExtent() {
        final ExtentCalculator calculator = node.state.calculator;
        // Without a calculator, the maximum is Double.MAX_VALUE on both axes, so it is unbounded.
        return calculator != null ?
               calculator.maxExtent( node ) :
               new PortPoint( Double.MAX_VALUE, Double.MAX_VALUE );
    }
}
