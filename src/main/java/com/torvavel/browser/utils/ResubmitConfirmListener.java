/*
 * Dialog button listener that sends WebView's resend message to its target, so the form is
 * submitted again; BrowserWebViewClient puts it on OK.
 */
package com.torvavel.browser.utils;

import android.content.DialogInterface;
import android.os.Message;

public final class ResubmitConfirmListener implements DialogInterface.OnClickListener {
    public final Message resendMsg;

    public ResubmitConfirmListener(Message message) {
        this.resendMsg = message;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.resendMsg.sendToTarget();
    }
}
