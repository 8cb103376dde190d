package app.table;

/**
 * Makes the keys that obfuscated classes compute in their initializers; a key feeds only their
 * hidden-string code.
 */
public final class BitTableSource {
    private final long bits;

    private BitTableSource(long bits) {
        this.bits = bits;
    }

    public static BitTableSource create(long high, long low, Object context) {
        return new BitTableSource(high ^ low);
    }

    /** Mixes value into this source's bits. */
    public long mix(long value) {
        return bits ^ value;
    }
}
