/*
 * Records the end of a download and tells everyone about it. It stores state 1 on success or -1 on
 * failure, then on the main thread calls finish and stateChange on each non-null listener of the
 * manager and shows a success or failure toast.
 */
package com.torvavel.browser.browser.download;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.ThreadUtils;

public final class FinishNotifier implements Runnable {

    public final DownloadManager manager;
    public final Download download;
    public final boolean success;

    public FinishNotifier(DownloadManager manager, Download download, boolean success) {
        this.manager = manager;
        this.download = download;
        this.success = success;
    }

    @Override
    public final void run() {
        DataDao dataDao = AppDatabase.db.dataDao();
        this.download.setState(this.success ? 1 : -1);
        // The database write runs on the calling thread; DownloadCallback always runs this
        // runnable through the background executor.
        dataDao.updateDownload(this.download);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                for (DownloadManager.DownloadListener listener : FinishNotifier.this.manager.listeners) {
                    if (listener != null) {
                        // Listeners receive the row id that DownloadCallback set when it inserted
                        // the row.
                        listener.finish(FinishNotifier.this.download.id, FinishNotifier.this.success);
                        listener.stateChange();
                    }
                }
                AndroidUtils.showToast(FinishNotifier.this.success ? "download success!" : "download failed!");
            }
        });
    }
}
