/*
 * Checks that a node's extent provider answers through whatever calculator the node's state holds
 * at call time, first the defaults, then a calculator swapped in later.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.PortPoint;
import org.junit.jupiter.api.Test;

class ExtentSourceTest {
    @Test
    void extentsComeFromTheNodesCurrentCalculator() {
        GenericNode node = new GenericNode();
        ExtentProvider extents = node.getExtentProvider();
        assertEquals(new PortPoint(0, 0), extents.minExtent());
        assertEquals(new PortPoint(Double.MAX_VALUE, Double.MAX_VALUE), extents.maxExtent());

        node.state.calculator = new ExtentCalculator() {
            public PortPoint minExtent(GenericNode n) {
                // Returning -1 for any other node proves the calculator is passed this very node.
                return new PortPoint(n == node ? 5 : -1, 6);
            }

            public PortPoint maxExtent(GenericNode n) {
                return new PortPoint(n == node ? 50 : -1, 60);
            }
        };
        // The provider fetched before the swap reports the new values, so it keeps none of its
        // own.
        assertEquals(new PortPoint(5, 6), extents.minExtent());
        assertEquals(new PortPoint(50, 60), extents.maxExtent());
    }
}
