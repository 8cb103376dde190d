package app.layout;

/**
 * Keys under which a graph holds the data a layout run reads.
 */
public class DataKeys {
    /** Per edge: the PortData of its source end. */
    public static final Object SOURCE_PORT_KEY = "app.layout.DataKeys.SOURCE_PORT_KEY";
    /** Per edge: the PortData of its target end. */
    public static final Object TARGET_PORT_KEY = "app.layout.DataKeys.TARGET_PORT_KEY";
    /** Per edge: the group its source end belongs to; edges of one group share the value. */
    public static final Object SOURCE_GROUP_KEY = "app.layout.DataKeys.SOURCE_GROUP_KEY";
    /** Per edge: the group its target end belongs to. */
    public static final Object TARGET_GROUP_KEY = "app.layout.DataKeys.TARGET_GROUP_KEY";
}
