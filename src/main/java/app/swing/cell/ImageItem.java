package app.swing.cell;

import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The value of an image option: the image loaded from a URL, and that URL.
 */
public class ImageItem implements CachedItem {
    private final URL url;
    private final Icon icon;

    /**
     * Loads the image. It is missing when there is no URL or the image cannot be loaded from it.
     */
    public ImageItem(URL url) {
        this.url = url;
        ImageIcon image = (url == null) ? null : new ImageIcon(url);
        this.icon = (image != null && image.getImageLoadStatus() == MediaTracker.COMPLETE) ? image : null;
    }

    public Icon getIcon() {
        return icon;
    }

    public boolean isImageMissing() {
        return icon == null;
    }

    public URL getUrl() {
        return url;
    }
}
