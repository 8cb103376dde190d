package app.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementations registered for each edge style key.
 */
public class StyleFactory {
    private final Map implementations = new HashMap();

    public void register(Object key, Object implementation) {
        List list = (List) implementations.get(key);
        if (list == null) {
            implementations.put(key, list = new ArrayList());
        }
        list.add(implementation);
    }

    /** The first implementation registered for the key that is of the given type, or null. */
    public Object lookup(Object key, Class type) {
        List list = (List) implementations.get(key);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (type.isInstance(list.get(i))) {
                return list.get(i);
            }
        }
        return null;
    }
}
