/*
 * Helpers the cell tests use to drive Swing. onEdt runs code on the event dispatch thread and
 * waits for it. waitUntil polls a condition there until it holds. find scans every window's
 * component tree for a showing component of a type. paint renders a component into an image for
 * pixel checks. find rests on waitUntil, which rests on onEdt, so every condition reads Swing
 * state on the event thread only.
 */
package app.swing.cell;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/** Drives Swing from the tests: runs code on the event thread, waits, finds and paints components. */
final class CellTestSupport {

    static void onEdt(Runnable code) throws Exception {
        // invokeAndWait blocks until the code has run and rethrows anything it throws, assertion
        // errors included, wrapped in InvocationTargetException, so a failed check inside the
        // lambda fails the test.
        SwingUtilities.invokeAndWait(code);
    }

    static void waitUntil(BooleanSupplier condition) throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals yet
        // must hand back its result.
        boolean[] met = new boolean[1];
        // Up to 200 checks, the first at once and the rest 25 ms apart: about 199 × 25 = 4975 ms,
        // roughly 5 seconds, before giving up.
        for (int i = 0; i < 200 && !met[0]; i++) {
            Thread.sleep(i == 0 ? 0 : 25);
            onEdt(() -> met[0] = condition.getAsBoolean());
        }
        if (!met[0]) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits for a showing component of the type in any window. */
    static <T> T find(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        // Each poll rescans all windows from scratch, so a popup or dialog that opens later is
        // found on a later poll.
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                found[0] = search(window, type);
                if (found[0] != null) {
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    private static Object search(Component c, Class<?> type) {
        // Depth-first, parent before children; the first showing match wins and hidden instances
        // are passed over.
        if (type.isInstance(c) && c.isShowing()) {
            return c;
        }
        Object found = null;
        for (int i = 0; c instanceof Container && found == null && i < ((Container) c).getComponentCount(); i++) {
            found = search(((Container) c).getComponent(i), type);
        }
        return found;
    }

    /** Paints the renderer component as a cell of the given size. */
    static BufferedImage paint(Component c, int width, int height) {
        // TYPE_INT_RGB has no alpha, so getRGB returns opaque values comparable with
        // Color.getRGB(), and unpainted pixels read black.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The size is set before painting because a renderer component gets no bounds of its own,
        // and paint lays out within them.
        c.setSize(width, height);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }
}
