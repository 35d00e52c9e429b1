/*
 * Receives the result of the script BrowserWebViewClient runs after each page load and ignores it.
 */
package com.torvavel.browser.utils;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object result) {
    }
}
