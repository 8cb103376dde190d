package app.table;

/**
 * The handle provider of a PortLayoutConfigurator.
 */
class LayoutCursor implements app.layout.HandleProvider {
    /** The configurator this cursor serves. */
    final PortLayoutConfigurator configurator;

    LayoutCursor(PortLayoutConfigurator configurator) {
        this.configurator = configurator;
    }
}
