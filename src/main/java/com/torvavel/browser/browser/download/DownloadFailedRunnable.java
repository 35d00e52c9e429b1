/*
 * Shows the download-failed toast. DownloadCallback posts it to the main thread when the request
 * itself fails.
 */
package com.torvavel.browser.browser.download;

import com.torvavel.browser.utils.AndroidUtils;

public final class DownloadFailedRunnable implements Runnable {

    @Override
    public final void run() {
        AndroidUtils.showToast("download failed!");
    }
}
