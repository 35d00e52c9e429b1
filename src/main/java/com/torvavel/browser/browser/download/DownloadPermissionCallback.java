/*
 * Receives the permission result for one download and, if permission is granted, starts the
 * download. The work goes to CheckDownloadedRunnable on a background thread, together with a
 * continuation that registers the download and sends the HTTP request whose response
 * DownloadCallback handles. A refusal only shows a toast.
 */
package com.torvavel.browser.browser.download;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.PermissionRequester;
import com.torvavel.browser.utils.ThreadUtils;

import okhttp3.Request;

public final class DownloadPermissionCallback implements PermissionRequester.PermissionCallback {
    public final DownloadManager manager;
    public final Download download;

    public DownloadPermissionCallback(DownloadManager manager, Download download) {
        this.manager = manager;
        this.download = download;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            String downloadUrl = this.download.getDownloadUrl();
            // Sends the request once no earlier download of the URL stands in the way. The
            // download counts as running from here, which getDownloadingCount reads.
            Runnable listener = () -> {
                manager.downloads.add(download);
                Request request = new Request.Builder().url(downloadUrl)
                        .header("User-Agent", download.getUserAgent()).build();
                // enqueue runs the call on OkHttp's own threads, and DownloadCallback receives
                // either the response or the failure.
                BrowserApp.getHttpClient().newCall(request).enqueue(new DownloadCallback(manager, download));
            };
            ThreadUtils.INSTANCE.executeInBackground(new CheckDownloadedRunnable(downloadUrl, listener));
        } else {
            AndroidUtils.showToast("No permission");
        }
    }
}
