/*
 * Viewport listener that ignores both zoom and offset changes.
 */
package app.table;

import b.event.ViewportListener;

class ZoomListener implements ViewportListener {
    public void setZoom(double value) {
    }

    public void setOffset(double value) {
    }
}
