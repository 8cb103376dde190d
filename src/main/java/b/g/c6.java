package b.g;

/**
 * A configuration's view model; settings maps hold it under this class.
 */
public interface c6 extends app.table.ViewModel {
}
