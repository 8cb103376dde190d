package b.g;

/**
 * A configuration's style; settings maps hold it under this class.
 */
public interface jT extends app.table.Style {
}
