package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Runs an animation on the event thread: start, then a frame every 20 ms with t the share of its
 * duration gone by, the last one with t = 1, then dispose.
 */
public class AnimationPlayer implements ActionListener {
    private final Animatable animation;
    private final Timer timer = new Timer(20, this);
    private long started;

    public AnimationPlayer(Animatable animation) {
        this.animation = animation;
    }

    /** Starts the animation; call it on the event thread. */
    public void play() {
        animation.start();
        started = System.currentTimeMillis();
        timer.start();
    }

    /** True until the last frame has been shown and the animation disposed. */
    public boolean isRunning() {
        return timer.isRunning();
    }

    /** Shows the next frame; after the one with t = 1 the animation is disposed. */
    public void actionPerformed(ActionEvent e) {
        long duration = animation.getDuration();
        double t = duration <= 0 ? 1 : Math.min(1, (System.currentTimeMillis() - started) / (double) duration);
        animation.interpolate(t);
        if (t >= 1) {
            timer.stop();
            animation.dispose();
        }
    }
}
