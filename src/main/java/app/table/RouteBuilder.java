package app.table;

import app.geom.Point;

/**
 * Builds end-key parameters that move their key from one offset to another.
 */
public class RouteBuilder {
    final Cache cache;

    /** Builds for the given context, which may be null. */
    public RouteBuilder(Cache cache) {
        this.cache = cache;
    }

    /** A parameter at from that interpolate moves toward to. */
    public Translator build(Point from, Point to) {
        return new Route(from, to);
    }

    /** An offset between two offsets. */
    static class Route extends Translator implements Interpolation {
        final Point from;
        final Point to;

        Route(Point from, Point to) {
            super(from.getX(), from.getY());
            this.from = from;
            this.to = to;
        }

        public void interpolate(double wFrom, double wTo) {
            setLocation(wFrom * from.getX() + wTo * to.getX(), wFrom * from.getY() + wTo * to.getY());
        }
    }
}
