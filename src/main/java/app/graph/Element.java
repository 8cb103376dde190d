package app.graph;

/**
 * A graph root: what edges and nodes belong to.
 */
public abstract class Element {
}
