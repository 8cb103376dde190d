package app.table;

/**
 * Makes the keys that obfuscated classes compute in their initializers; a key feeds only their
 * hidden-string code.
 */
public final class KeyFactory {
    private final long seed;

    private KeyFactory(long seed) {
        this.seed = seed;
    }

    public static KeyFactory create(long high, long low, Object context) {
        return new KeyFactory(high ^ low);
    }

    /** Mixes salt into this factory's seed. */
    public long derive(long salt) {
        return seed ^ salt;
    }
}
