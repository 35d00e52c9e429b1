/*
 * Handler bound to the given looper, adding nothing to android.os.Handler.
 */
package com.torvavel.browser.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
