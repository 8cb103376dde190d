package app.table;

/**
 * The key source under the name some obfuscated classes use: derive is mix.
 */
public final class KeyFactory extends BitTableSource {
    private KeyFactory(long seed) {
        super(seed);
    }

    public static KeyFactory create(long high, long low, Object context) {
        return new KeyFactory(high ^ low);
    }

    /** Mixes salt into this factory's seed. */
    public long derive(long salt) {
        return mix(salt);
    }
}
