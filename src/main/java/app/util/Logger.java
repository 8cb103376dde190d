package app.util;

/**
 * Diagnostic output of the library, through the java.util.logging logger "app".
 */
public class Logger {
    static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("app");

    /** Logs a warning. */
    public static void log(String message) {
        LOG.warning(message);
    }
}
