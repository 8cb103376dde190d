package app.table;

/**
 * The pluggable parts of a GenericNode.
 */
public class NodeState {
    /** Computes the node's extent limits; null leaves them open. */
    public ExtentCalculator calculator;
}
