package com.intellij.crypto;

/**
 * Control-flow switch of the obfuscated crypto helpers: a plain static flag that stays false.
 * isSuppressed reads it as is, isEnabled reads its opposite.
 */
class Guard {
    private static boolean suppressed;

    static boolean isSuppressed() {
        return suppressed;
    }

    static boolean isEnabled() {
        return !suppressed;
    }
}
