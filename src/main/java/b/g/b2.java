package b.g;

/**
 * The kind of implementation an edge style supplies to tell whether its edges are rerouted;
 * EdgeRouter loads it by name.
 */
public interface b2 {
}
