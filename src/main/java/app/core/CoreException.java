package app.core;

/**
 * Unchecked error raised by the library's own code.
 */
public class CoreException extends RuntimeException {
}
