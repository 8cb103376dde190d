package app.table;

/**
 * Source of the keys that hidden-string code derives in its class initializer. create seeds it,
 * mix derives a key from the seed and a salt. The keys feed nothing but that code.
 */
public class BitTableSource {
    private final long seed;

    BitTableSource(long seed) {
        this.seed = seed;
    }

    public static BitTableSource create(long high, long low, Object table) {
        return new BitTableSource(high ^ low);
    }

    public long mix(long salt) {
        return seed ^ salt;
    }
}
