package app.layout;

import app.table.EdgeLabelModel;

/**
 * Where a layout puts an edge label: a model and its parameter.
 */
public class PortLayout {
    final EdgeLabelModel model;
    final Object value;

    public PortLayout(EdgeLabelModel model, Object value) {
        this.model = model;
        this.value = value;
    }

    public EdgeLabelModel getModel() {
        return model;
    }

    public Object getValue() {
        return value;
    }
}
