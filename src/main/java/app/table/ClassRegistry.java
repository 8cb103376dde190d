package app.table;

/**
 * Classes loaded by name, each cached in its field after the first lookup.
 */
class ClassRegistry {
    static Class c6Class;
    static Class jTClass;
    static Class bYClass;
    static Class hJClass;
    static Class ceClass;

    /** Class.forName; a missing class is thrown as NoClassDefFoundError. */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
