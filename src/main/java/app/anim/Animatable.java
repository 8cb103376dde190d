package app.anim;

/**
 * One animation run by a player: start, then frames with t growing from 0 to 1, then dispose.
 */
public interface Animatable {
    /** Prepares the animation. */
    void start();

    /** Shows the frame for time t, from 0 to 1. */
    void interpolate(double t);

    /** Ends the animation. */
    void dispose();

    /** The preferred length of the animation in milliseconds. */
    long getDuration();
}
