package b.g;

/**
 * A configuration's selection; settings maps hold it under this class.
 */
public interface hJ extends app.table.Selection {
}
