package app.gfx;

import java.awt.Image;

/**
 * Holds an image, a name and two ints in final fields assigned only by this constructor.
 */
class Sprite {
    final Image image;
    final String name;
    final int frame;
    final int count;

    /**
     * Stores each argument as given, without null or range checks.
     */
    public Sprite(Image image, String name, int frame, int count) {
        this.image = image;
        this.name = name;
        this.frame = frame;
        this.count = count;
    }

}
