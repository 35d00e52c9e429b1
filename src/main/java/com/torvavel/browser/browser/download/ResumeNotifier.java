/*
 * Tells each non-null listener of the manager that the download with this id is running, calling
 * resume and then stateChange. DownloadCallback posts it to the main thread once the row is
 * stored.
 */
package com.torvavel.browser.browser.download;

import com.torvavel.browser.data.Download;

public final class ResumeNotifier implements Runnable {

    public final DownloadManager manager;
    public final Download download;

    public ResumeNotifier(DownloadManager manager, Download download) {
        this.manager = manager;
        this.download = download;
    }

    @Override
    public final void run() {
        for (DownloadManager.DownloadListener listener : this.manager.listeners) {
            if (listener != null) {
                listener.resume(this.download.id);
                listener.stateChange();
            }
        }
    }
}
