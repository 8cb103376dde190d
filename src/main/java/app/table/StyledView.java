package app.table;

/**
 * An edge view whose behaviour is looked up by its style key in the shared StyleFactory.
 */
public class StyledView extends CurveModel {
    private static final StyleFactory FACTORY = new StyleFactory();

    private final Object styleKey;

    public StyledView(Object styleKey) {
        this.styleKey = styleKey;
    }

    public StyledView(StyledView original) {
        super(original);
        this.styleKey = original.styleKey;
    }

    public CurveModel createCopy(CurveModel original) {
        return new StyledView((StyledView) original);
    }

    public static StyleFactory getStyleFactory() {
        return FACTORY;
    }

    public Object getStyleKey() {
        return styleKey;
    }
}
