package app.table;

/**
 * An edge style implementation under which EdgeRouter reroutes the parts of a split edge.
 */
public class ProxyNode implements b.g.b2 {
}
