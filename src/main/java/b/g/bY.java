package b.g;

/**
 * A configuration's bounds consumer; settings maps hold it under this class.
 */
public interface bY extends app.table.BoundsConsumer {
}
