package app.table;

/**
 * One step of a label drag: the pointer position and the dragged label.
 */
class PlacementRequest {
    private final double x;
    private final double y;
    private final Object item;

    PlacementRequest(double x, double y, Object item) {
        this.x = x;
        this.y = y;
        this.item = item;
    }

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }

    Object getItem() {
        return item;
    }
}
