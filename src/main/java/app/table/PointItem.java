package app.table;

/**
 * An item placed by its key.
 */
public class PointItem {
    final double key;

    public PointItem(double key) {
        this.key = key;
    }
}
