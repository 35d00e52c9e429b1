/*
 * Receives the OkHttp answer for one Download and saves its body to disk. onResponse picks a file
 * name, makes the target folder, stores the row as state 2 to get its id, and tells listeners the
 * download is running. It then writes the stream and hands the outcome to FinishNotifier on a
 * background thread, which records state 1 or -1. Any exception along the way, and onFailure, end
 * in a FinishNotifier with false.
 */
package com.torvavel.browser.browser.download;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DownloadCallback implements Callback {

    public final DownloadManager manager;
    public final Download download;

    public DownloadCallback(DownloadManager manager, Download download) {
        this.manager = manager;
        this.download = download;
    }

    @Override
    public final void onFailure(Call call, IOException ex) {
        ex.printStackTrace();
        ThreadUtils.runOnMainThread(new DownloadFailedRunnable());
        ThreadUtils.INSTANCE.executeInBackground(new FinishNotifier(this.manager, this.download, false));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            InputStream stream = response.body().byteStream();
            long total = response.body().contentLength();
            // The name from the response header wins. baseName keeps only its last path part, so a
            // header name like a/b/c.pdf is saved as c.pdf.
            String name = baseName(DownloadManager.getFileNameFromHeader(this.manager, response));
            // An empty or missing header name falls back to the download's display name, cut the
            // same way.
            if (TextUtils.isEmpty(name)) {
                name = baseName(this.download.getDisplayName());
            }
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!downloadDir.exists()) {
                downloadDir.mkdir();
            }
            // Files go into a fixed subfolder of the public Downloads directory, which is created
            // on first use.
            File file = new File(downloadDir.getPath(), "Ask ChatAI");
            if (!file.exists()) {
                file.mkdir();
            }
            String absolutePath = file.getAbsolutePath();
            File saveFile = new File(absolutePath, name);
            // A clashing name is replaced by another file the manager picks in the same folder.
            if (saveFile.exists()) {
                saveFile = DownloadManager.getUniqueFile(this.manager, absolutePath, name);
            }
            saveFile.getPath();
            this.download.setPath(saveFile.getPath());
            DataDao dataDao = AppDatabase.db.dataDao();
            this.download.setState(2);
            // The insert happens before the status check so the returned id is set on the
            // Download; listeners and FinishNotifier report by that id.
            this.download.id = dataDao.insertDownload(this.download);
            // A non-2xx answer is a failure: the row is marked failed and nothing is saved.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    DownloadManager downloadManager = DownloadCallback.this.manager;
                    Download download = DownloadCallback.this.download;
                    ThreadUtils.runOnMainThread(new ResumeNotifier(downloadManager, download));
                    AndroidUtils.showToast("downloading..");
                }
            });
            boolean saved;
            // From API 29 the body goes through the manager's MediaStore writer, which is given
            // only the file name. Older versions write straight to the chosen File.
            if (Build.VERSION.SDK_INT >= 29) {
                saved = this.manager.writeToMediaStore(this.download, total, stream, saveFile.getName());
            } else {
                saved = this.manager.writeToFile(this.download, total, stream, saveFile);
            }
            // A write that failed part way is a failed download, not a saved file.
            ThreadUtils.INSTANCE.executeInBackground(new FinishNotifier(this.manager, this.download, saved));
        } catch (Exception e) {
            e.printStackTrace();
            ThreadUtils.INSTANCE.executeInBackground(new FinishNotifier(this.manager, this.download, false));
        }
    }

    /**
     * Returns the last path part of name, an empty string for . or .., and null for null. For
     * example, "../x.txt" gives "x.txt".
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }
}
