package app.table;

/**
 * An edge style implementation under which EdgeRouter reroutes the parts of a split edge.
 */
public class ProxyHandle implements b.g.b2 {
}
