package app.table;

/**
 * The DataProvider a PortLayoutConfigurator registers under its DATA_KEY for a layout run: it
 * gives the configurator that handles the ports.
 */
class PortUpdater implements app.base.DataMap {
    final PortLayoutConfigurator configurator;

    PortUpdater(PortLayoutConfigurator configurator) {
        this.configurator = configurator;
    }

    /** The configurator, for any element. */
    public Object get(Object key) {
        return configurator;
    }
}
