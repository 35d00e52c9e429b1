/*
 * Debug switch constants. The static block assigns falseFlag to defaultFlag, so both hold
 * Boolean.FALSE.
 */
package com.torvavel.browser;

public final class DefaultFlags {

    public static final Boolean defaultFlag;

    public static final Boolean falseFlag = Boolean.FALSE;

    public static final boolean LogDebug = false;

    static {
        defaultFlag = falseFlag;
    }
}
