package app.table;

import app.geom.Anchor;

/**
 * A label of a fixed size that a model places by a parameter, or that follows a handle while an
 * animation makes the handle its parameter.
 */
public abstract class PlacedLabel {
    Object value;
    final double width;
    final double height;
    /** Where update last put the label while a handle is its parameter. */
    Anchor anchor;
    Cache cache;

    PlacedLabel(Object value, double width, double height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    /** The parameter: the model's, or a handle while one is attached. */
    public Object getValue() {
        return value;
    }

    public void reset(Object value) {
        this.value = value;
    }

    /** Makes the handle the parameter, so that the label follows it. */
    public void attach(Cache cache, BendHandle handle) {
        this.cache = cache;
        this.value = handle;
        update();
    }

    /** Puts the label where its handle now points. */
    public void update() {
        if (value instanceof BendHandle) {
            anchor = ((BendHandle) value).getAnchor();
        }
    }
}
