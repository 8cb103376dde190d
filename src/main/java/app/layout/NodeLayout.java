package app.layout;

/**
 * A node's box in a layout: its upper left corner and size.
 */
public interface NodeLayout {
    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
