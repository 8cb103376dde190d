package b.event;

/**
 * Told when a viewport's zoom or offset changes.
 */
public interface ViewportListener {
    void setZoom(double zoom);

    void setOffset(double offset);
}
