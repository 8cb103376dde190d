package app.table;

/**
 * An edge view whose behaviour is looked up by its style key in the shared StyleFactory.
 */
public class StyledView extends NodeView {
    private static final StyleFactory FACTORY = new StyleFactory();

    private final Object styleKey;

    public StyledView(Object styleKey) {
        this.styleKey = styleKey;
    }

    public StyledView(StyledView original) {
        super(original);
        this.styleKey = original.styleKey;
    }

    public NodeView copy() {
        return new StyledView(this);
    }

    public static StyleFactory getStyleFactory() {
        return FACTORY;
    }

    public Object getStyleKey() {
        return styleKey;
    }
}
