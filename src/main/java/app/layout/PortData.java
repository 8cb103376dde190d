package app.layout;

/**
 * A constraint on an edge end's port: the side of the node (0 any, 1 top, 2 bottom, 4 right,
 * 8 left), and whether the port's exact place is kept too (strong) or only its side (weak).
 */
public class PortData {
    private final byte side;
    private final boolean strong;

    private PortData(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    /** A weak constraint on the side. */
    public static PortData create(byte side) {
        return new PortData(side, false);
    }

    public static PortData create(byte side, boolean strong) {
        return new PortData(side, strong);
    }

    public byte getSide() {
        return side;
    }

    public boolean isStrong() {
        return strong;
    }
}
