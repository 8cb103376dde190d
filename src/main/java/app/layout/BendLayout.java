package app.layout;

import app.table.NodeLabelModel;

/**
 * Where a layout puts a node label: a model and its parameter.
 */
public class BendLayout {
    final NodeLabelModel model;
    final Object value;

    public BendLayout(NodeLabelModel model, Object value) {
        this.model = model;
        this.value = value;
    }

    public NodeLabelModel getModel() {
        return model;
    }

    public Object getValue() {
        return value;
    }
}
