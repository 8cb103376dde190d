/*
 * Exercises the ConfigRegistry owned by a Session: a named configuration maps keys to parts, apply
 * makes one current on the session and fires a "configuration" property change, and lookup answers
 * by name and requested type. A type the named map lacks is taken from the session's shared map.
 * The second test covers re-registering a name, the read-only names view that follows later
 * changes, unregister, and the messages of rejected calls.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import b.g.bY;
import b.g.c6;
import b.g.ce;
import b.g.hJ;
import b.g.jT;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class ConfigRegistryTest {
    final c6 viewModel = new c6() {};
    final jT sharedStyle = new jT() {};
    final jT ownStyle = new jT() {};
    final bY bounds = (host, r) -> {};
    final hJ selection = new hJ() {};
    final ce controller = new ce() {};
    /**
     * Map.of is immutable, so the shared parts, a view model and a style, are passed in a HashMap.
     */
    final Session session = new Session(new HashMap(Map.of(c6.class, viewModel, jT.class, sharedStyle)));
    final ConfigRegistry registry = session.getRegistry();

    @Test
    void applyMakesTheConfigurationCurrentAndLookupAnswersFromIt() {
        registry.register("a", Map.of(jT.class, ownStyle, bY.class, bounds, hJ.class, selection, ce.class, controller));
        List told = new ArrayList();
        session.addPropertyChangeListener("configuration", e -> told.add(e.getNewValue()));
        registry.apply(session, "a");
        assertEquals("a", session.current.name);
        assertEquals(List.of(session.current), told);
        // The style registered for "a" wins over the shared one.
        assertSame(ownStyle, registry.lookup("a", Style.class));
        // No c6 part is registered for "a", so the view model comes from the session's shared map.
        assertSame(viewModel, registry.lookup("a", ViewModel.class));
        assertSame(selection, registry.lookup("a", Selection.class));
        assertSame(bounds, registry.lookup("a", BoundsConsumer.class));
        assertSame(controller, registry.lookup("a", Controller.class));
        // A type matching no part, or a name never registered, gives null rather than an
        // exception.
        assertNull(registry.lookup("a", Object.class));
        assertNull(registry.lookup("b", Style.class));

        // A null name resets the current configuration to an unnamed one built from the shared
        // parts only, so it takes the shared style and has no controller. This reset still fires,
        // making two events.
        registry.apply(session, null);
        assertNull(session.current.name);
        assertSame(sharedStyle, session.current.styleSet);
        assertNull(session.current.controller);
        assertEquals(2, told.size());
    }

    @Test
    void registerReplacesNamesAndBadNamesAreRejected() {
        // The names set is fetched before any registration, yet it must show later ones.
        Set names = registry.getNames();
        registry.register("a", Map.of());
        // Registering "a" again replaces its parts rather than adding a second entry.
        registry.register("a", Map.of(hJ.class, selection));
        assertEquals(Set.of("a"), names);
        assertSame(selection, registry.lookup("a", Selection.class));
        assertThrows(UnsupportedOperationException.class, names::clear);
        registry.unregister("a");
        assertTrue(names.isEmpty());
        assertEquals("description",
                assertThrows(NullPointerException.class, () -> registry.register(null, Map.of())).getMessage());
        assertEquals("Unregistered configuration: a",
                assertThrows(IllegalArgumentException.class, () -> registry.apply(session, "a")).getMessage());
        // Each copySettings call returns a separate map: clearing one leaves the next copy with
        // two entries.
        registry.copySettings().clear();
        assertEquals(2, registry.copySettings().size());
    }
}
