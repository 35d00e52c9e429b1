/*
 * Dialog button listener that cancels the load held back by a certificate error;
 * BrowserWebViewClient puts it on Cancel in its warning dialog.
 */
package com.torvavel.browser.utils;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslCancelListener(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.handler.cancel();
    }
}
