package app.table;

/**
 * An independent copy of an edge end's port.
 */
class AxisCopy extends Axis {
    AxisCopy(Axis original) {
        super(original);
    }
}
