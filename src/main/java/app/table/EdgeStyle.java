/*
 * Abstract edge style; subclasses outside it can only use the constructor taking an
 * EdgeStyleAccess, which it ignores.
 */
package app.table;

public abstract class EdgeStyle {
    private EdgeStyle() {
    }

    abstract void applyTo(Graph graph);

    abstract double measure(Config config);

    abstract EdgeStyle copy();

    EdgeStyle(EdgeStyleAccess access) {
        this();
    }
}
