package app.table;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JComponent;

/**
 * A component showing one configuration at a time, chosen by name from the registry it owns.
 */
public class Session extends JComponent {
    /** The configuration in force. */
    ContextBindings current;

    private final ConfigRegistry registry;

    /**
     * The registry's configurations share settings, a map keyed by the classes b.g.c6, b.g.jT,
     * b.g.bY, b.g.hJ and b.g.ce. The session starts with its default configuration.
     */
    public Session(Map settings) {
        registry = new ConfigRegistry(settings);
        current = defaultValue();
    }

    /** The registry whose configurations apply to this session. */
    public ConfigRegistry getRegistry() {
        return registry;
    }

    /** The configuration without overrides: the shared settings alone. */
    ContextBindings defaultValue() {
        return new ContextBindings(new HashMap(), registry.copySettings(), null);
    }

    /** Tells the listeners of the "configuration" property that a configuration was applied. */
    void onApplied() {
        firePropertyChange("configuration", null, current);
    }
}
