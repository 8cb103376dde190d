package b.g;

/**
 * A configuration's controller; settings maps hold it under this class.
 */
public interface ce extends app.table.Controller {
}
