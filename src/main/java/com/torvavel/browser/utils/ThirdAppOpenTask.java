/*
 * Runnable that BrowserWebViewClient posts to the main thread to ask before opening a URL in
 * another app. It creates the client's OpenAppDialog once and reuses it, and skips the prompt
 * while that dialog is showing. On Allow it sends a VIEW intent for the URL and shows a toast if
 * starting the activity throws.
 */
package com.torvavel.browser.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvavel.browser.dialog.OpenAppDialog;

public final class ThirdAppOpenTask implements Runnable {
    public final BrowserWebViewClient browser;
    public final String url;

    public ThirdAppOpenTask(BrowserWebViewClient browser, String url) {
        this.browser = browser;
        this.url = url;
    }

    @Override
    public final void run() {
        // Created on first use and kept on the client, so later links reuse the same dialog.
        if (this.browser.openAppDialog == null) {
            this.browser.openAppDialog = new OpenAppDialog(this.browser.context);
        }
        // A link that arrives while the prompt is open is dropped, not queued.
        if (this.browser.openAppDialog.isShowing()) {
            return;
        }
        OpenAppDialog openAppDialog = this.browser.openAppDialog;
        openAppDialog.title = "Open Third App?";
        openAppDialog.actionText = "Allow";
        openAppDialog.actionListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // If no activity handles the URI, or starting one fails in any other way, the
                    // catch below prints the error and shows the toast.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ThirdAppOpenTask.this.url));
                    ThirdAppOpenTask.this.browser.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AndroidUtils.showToast("third app not found!");
                }
            }
        };
        openAppDialog.show();
    }
}
