package app.io;

import java.io.IOException;

/**
 * Thrown when serialised graph data is corrupt or of an unsupported format.
 */
public class GraphException extends IOException {
    public GraphException() {
    }
}
