/*
 * Saves a new progress value for a download and pushes it to listeners. When the value differs
 * from the stored one, it writes progress and content length to the database, then on the main
 * thread calls progress on each non-null listener whose onlyState flag is false.
 */
package com.torvavel.browser.browser.download;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.utils.ThreadUtils;

public final class ProgressUpdater implements Runnable {

    public final DownloadManager manager;
    public final Download download;
    public final float progress;
    public final long contentLength;

    public ProgressUpdater(DownloadManager manager, Download download, float progress, long contentLength) {
        this.manager = manager;
        this.download = download;
        this.progress = progress;
        this.contentLength = contentLength;
    }

    @Override
    public final void run() {
        // An unchanged value does nothing, so repeated reports of the same fraction cause no
        // database write and no listener calls.
        if (this.download.getProgress() != this.progress) {
            this.download.setProgress(this.progress);
            this.download.setContentLength(this.contentLength);
            AppDatabase.db.dataDao().updateDownload(this.download);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    DownloadManager downloadManager = ProgressUpdater.this.manager;
                    for (int i = 0; i < downloadManager.listeners.size(); i++) {
                        DownloadManager.SimpleListener listener = (DownloadManager.SimpleListener) downloadManager.listeners.get(i);
                        // Listeners with onlyState set are left out here; they hear only about
                        // state changes.
                        if (listener != null && !listener.onlyState) {
                            listener.progress(ProgressUpdater.this.download.id, ProgressUpdater.this.progress);
                        }
                    }
                }
            });
        }
    }
}
