/*
 * Dialog button listener that sends WebView's don't-resend message to its target, so the form is
 * not submitted again; BrowserWebViewClient puts it on Cancel.
 */
package com.torvavel.browser.utils;

import android.content.DialogInterface;
import android.os.Message;

public final class ResubmitCancelListener implements DialogInterface.OnClickListener {
    public final Message dontResendMsg;

    public ResubmitCancelListener(Message message) {
        this.dontResendMsg = message;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dontResendMsg.sendToTarget();
    }
}
