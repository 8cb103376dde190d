/*
 * Checks how AntialiasUtil steps a quality level kept as a RenderingHintLevel among a Graphics2D's
 * rendering hints, and how it switches antialiasing with that level. Levels 1 and 2 leave
 * antialiasing on and stepping back to 0 turns it off. Stepping down from a context that is
 * antialiased but has no level gives -1, with antialiasing off.
 */
package app.table;

import static java.awt.RenderingHints.KEY_ANTIALIASING;
import static java.awt.RenderingHints.VALUE_ANTIALIAS_ON;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class AntialiasUtilTest {
    /**
     * A 1 by 1 image gives a graphics context with default hints and no level yet.
     */
    static Graphics2D fresh() {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    }

    /**
     * Scans every hint value, whatever its key, and returns the first RenderingHintLevel's level;
     * with none set the test fails.
     */
    static int level(Graphics2D g) {
        for (Object value : g.getRenderingHints().values()) {
            if (value instanceof RenderingHintLevel) {
                return ((RenderingHintLevel) value).level;
            }
        }
        throw new AssertionError("no level");
    }

    static boolean antialiased(Graphics2D g) {
        // Identity comparison works because RenderingHints values are shared constants.
        return g.getRenderingHint(KEY_ANTIALIASING) == VALUE_ANTIALIAS_ON;
    }

    @Test
    void levelsStepAndSwitchAntialiasing() {
        Graphics2D g = fresh();
        AntialiasUtil.increaseQuality(g);
        assertEquals(1, level(g));
        assertTrue(antialiased(g));
        AntialiasUtil.increaseQuality(g);
        assertEquals(2, level(g));
        AntialiasUtil.decreaseQuality(g);
        assertEquals(1, level(g));
        assertTrue(antialiased(g));
        AntialiasUtil.decreaseQuality(g);
        assertEquals(0, level(g));
        assertFalse(antialiased(g));

        // h starts antialiased without a level, so reaching -1 after one decrease shows that a
        // missing level counts as 0.
        Graphics2D h = fresh();
        h.setRenderingHint(KEY_ANTIALIASING, VALUE_ANTIALIAS_ON);
        AntialiasUtil.decreaseQuality(h);
        assertEquals(-1, level(h));
        assertFalse(antialiased(h));
    }

    @Test
    void levelsPastTheCachedRangeAreKept() {
        Graphics2D g = fresh();
        Graphics2D h = fresh();
        // Nine steps each way must reach exactly 9 and -9, so the level is neither clamped nor
        // wrapped.
        for (int i = 0; i < 9; i++) {
            AntialiasUtil.increaseQuality(g);
            AntialiasUtil.decreaseQuality(h);
        }
        assertEquals(9, level(g));
        assertEquals(-9, level(h));
    }
}
