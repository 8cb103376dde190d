/*
 * Checks that a Label's toString is its text, null included, and how EdgeStyle may be constructed.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class LabelTest {
    @Test
    void labelGivesItsTextAndEdgeStylesNeedTheAccessToken() {
        assertEquals("north", new Label("north").toString());
        assertNull(new Label(null).toString());
        // Each declared constructor must be private or take exactly one EdgeStyleAccess parameter.
        for (Constructor c : EdgeStyle.class.getDeclaredConstructors()) {
            assertTrue(Modifier.isPrivate(c.getModifiers())
                    || Arrays.equals(c.getParameterTypes(), new Class[] {EdgeStyleAccess.class}));
        }
    }
}
