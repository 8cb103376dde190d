package app.table;

/**
 * Reads and writes a byte value of a config.
 * 
 */
public interface ByteProperty {
	/**
	 * Reads this property's byte from the given config.
	 */
	byte getFlag( Config config );

	/**
	 * Stores value as this property's byte in the given config.
	 */
	void setFlag( Config config, byte value );
}
