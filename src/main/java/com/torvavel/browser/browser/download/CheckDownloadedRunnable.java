/*
 * Decides whether a URL may start a new download. It reads the stored row for the URL, then on the
 * main thread either runs the callback or shows a toast explaining why nothing starts.
 */
package com.torvavel.browser.browser.download;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.ThreadUtils;

import java.io.File;

public final class CheckDownloadedRunnable implements Runnable {

    public final String url;
    public final Runnable onDone;

    public CheckDownloadedRunnable(String url, Runnable onDone) {
        this.url = url;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        Download download = AppDatabase.db.dataDao().getDownloadByUrl(this.url);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // onDone runs when there is no row, the row is failed (-1), or its recorded file
                // no longer exists. For example, a row in state 1 whose file was deleted starts
                // again.
                if (download == null || download.getState() == -1 || !new File(download.getPath()).exists()) {
                    CheckDownloadedRunnable.this.onDone.run();
                } else if (download.getState() == 2) {
                    AndroidUtils.showToast("file is downloading");
                } else {
                    AndroidUtils.showToast("file is already downloaded");
                }
            }
        });
    }
}
