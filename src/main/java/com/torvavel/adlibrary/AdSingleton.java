/*
 * Static slot for one shared instance, plus two state flags and a static lock object.
 */
package com.torvavel.adlibrary;

public final class AdSingleton {
    public static AdSingleton instance;

    public static final Lock lock = new Lock();

    public boolean initialized;

    public boolean resumePending;

    public static final class Lock {
    }
}
