/*
 * Dialog button listener that calls proceed on the certificate-error handler so the load goes on;
 * BrowserWebViewClient puts it on OK in its warning dialog.
 */
package com.torvavel.browser.utils;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslProceedListener(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.handler.proceed();
    }
}
