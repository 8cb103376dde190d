package app.table;

/**
 * A general-purpose node realizer.
 */
public class GenericNode extends Config {
}
