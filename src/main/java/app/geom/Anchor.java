package app.geom;

/**
 * The box of a label.
 */
public class Anchor {
}
