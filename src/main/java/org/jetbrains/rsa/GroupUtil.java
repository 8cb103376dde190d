package org.jetbrains.rsa;

/**
 * Base class of the static crypto helpers; it has no members of its own.
 */
public class GroupUtil {
}
