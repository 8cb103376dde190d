package app.table;

/**
 * An item placed by its key.
 */
class PointItem {
    final double key;

    PointItem(double key) {
        this.key = key;
    }
}
