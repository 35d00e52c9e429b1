/*
 * Keeps one shared instance that holds the registered download listeners and the downloads that
 * have been started, plus static helpers for file names and deletion. A response body is written
 * either to a File or, on Android 10 and later, to a new MediaStore Downloads entry. Both copy
 * loops post a ProgressUpdater after every chunk. SimpleListener takes itself out of the listener
 * list when its lifecycle owner is destroyed.
 */
package com.torvavel.browser.browser.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.utils.PermissionRequester;
import com.torvavel.browser.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.Response;

public final class DownloadManager {

    /**
     * Listener with empty callbacks, so subclasses override only what they need. progress and
     * pause are not part of DownloadListener, so they can be reached only through a SimpleListener
     * reference.
     */
    public static class SimpleListener implements DownloadListener, LifecycleObserver {

        public boolean onlyState = false;

        public void progress(long id, float progress) {

        }

        @Override
        public void finish(long id, boolean success) {

        }

        public void pause(long id) {

        }

        @Override
        public void resume(long id) {

        }

        @Override
        public void stateChange() {

        }

        /**
         * Runs when the observed lifecycle is destroyed. The listener must also be added to a
         * Lifecycle, as DownloadFragment does; otherwise this never runs and the listener stays in
         * the list.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            DownloadManager.getInstance().listeners.remove(this);
        }
    }

    /**
     * Registered listeners; entries are added by registerListener or directly, and removed by
     * SimpleListener.onDestroy.
     */
    public ArrayList<DownloadListener> listeners = new ArrayList();
    /**
     * Downloads that have been started; getDownloadingCount counts the ones in state 2.
     */
    public ArrayList<Download> downloads = new ArrayList();
    public PermissionRequester permissionHelper;
    public static DownloadManager instance;

    /**
     * Reads the file name from Content-Disposition. For example, attachment;filename="a.pdf"
     * becomes attachment; filename="a.pdf" and splits into attachment and filename="a.pdf". The
     * second part then loses its key and quotes, leaving a.pdf. Only the second segment is used,
     * so a missing header, or one without a semicolon, gives an empty name.
     */
    public static String getFileNameFromHeader(DownloadManager manager, Response response) {
        String filename = "";
        String content = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(content)) {
            content = content.replace("attachment;filename=", "attachment; filename=");
            // An RFC 5987 name (filename*=UTF-8''a.pdf) is read like a plain one.
            content = content.replaceAll("(?i)filename\\*=utf-8''", "filename=");
            String[] contentArr = content.split(";");
            if (contentArr.length > 1) {
                filename = baseName(contentArr[1].replace("filename=", "").replace("\"", ""));
            }
        }

        return filename;
    }

    /**
     * Keeps the text after the last / or \ and trims it, so dir/a.pdf gives a.pdf; null, . and ..
     * give an empty string.
     */
    private static String baseName(String name) {
        if (name == null) {
            return "";
        }
        String result = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        if (result.equals(".") || result.equals("..")) {
            return "";
        }
        return result;
    }

    /**
     * Returns the first free "name(i).ext" counting i up from 1. E.g. "a.pdf" gives "a(1).pdf",
     * or "a(2).pdf" if that one exists; a name with no dot gets "name(1)". Only an empty name is
     * returned as path/name unchanged.
     */
    public static File getUniqueFile(DownloadManager manager, String path, String name) {
        // The name is first reduced to its last path segment, so any folders in the name are
        // dropped and the file goes directly into path.
        name = baseName(name);
        File result = new File(path, name);
        String[] arr = name.split("\\.");
        if (!name.isEmpty()) {
            // With a dot, the stem ends at the last dot; without one, the whole name is the stem.
            // A name like .cfg gives (1).cfg. A trailing dot, as in a., gives a.(1), because split
            // drops trailing empty parts.
            int dotIndex = arr.length > 1 ? name.lastIndexOf(".") : name.length();
            int i = 0;
            String name1 =  name.substring(0, dotIndex);
            String suffix = name.substring(dotIndex);
            while (true) {
                ++i;
                result = new File(path, name1 + "(" + i + ")" + suffix);
                if (!result.exists()) {
                    return result;
                }
            }
        }
        return result;
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        boolean result = false;
        if (file.exists()) {
            result = file.delete();
        }
        // The MediaStore fallback runs on Android 10 and later when the file is missing or
        // File.delete fails. It deletes every Downloads entry whose display name equals the file's
        // name, whatever folder that entry is in.
        if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = BrowserApp.instance.getContentResolver();
            String fileName = file.getName();
            contentResolver.delete(uri, "_display_name=?", new String[]{fileName});
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Copies the stream into the file in 2 KB chunks and posts progress after each chunk. Errors
     * are logged and reported as false, the partial file is deleted, and both streams are closed
     * in every case.
     */
    public final boolean writeToFile(Download download, long totalSize, InputStream inputStream, File file) {
        long count = 0L;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[2048];
            output = new FileOutputStream(file);
            while (true) {
                int n = inputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                output.write(buffer, 0, n);
                count += (long) n;
                // Rounded to one decimal place: 1000 of 3000 bytes gives 0.3333 × 1000 = 333.33,
                // which rounds to 333 and divides by 10 to give 33.3.
                float progress = Math.round((float) count * 1.0F / (float) totalSize * 100.0F * 10.0F) / 10.0F;
                ThreadUtils.INSTANCE.executeInBackground(new ProgressUpdater(this, download, progress, totalSize));
            }
            output.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * Uses the same copy loop as writeToFile, but the target is a new MediaStore Downloads entry
     * named fileName. It returns false if the entry cannot be created or its stream cannot be
     * opened. If an exception is thrown, it deletes the entry.
     */
    @RequiresApi(29)
    public final boolean writeToMediaStore(Download download, long totalSize, InputStream inputStream, String fileName) {
        OutputStream output = null;
        Uri itemUri = null;
        try {
            ContentValues values = new ContentValues();
            values.put("description", "file from Ask ChatAI");
            values.put("_display_name", fileName);
            values.put("title", fileName);
            // No mime_type: MediaStore takes it from the name's extension, and rejects "*/*".
            values.put("relative_path", Environment.DIRECTORY_DOWNLOADS + File.separator + "Ask ChatAI");
            Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = BrowserApp.instance.getContentResolver();
            itemUri = contentResolver.insert(uri, values);
            if (itemUri == null) {
                return false;
            }
            output = contentResolver.openOutputStream(itemUri);
            if (output == null) {
                return false;
            }
            byte[] buffer = new byte[2048];
            long count = 0L;
            while (true) {
                int n = inputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                output.write(buffer, 0, n);
                count += (long) n;
                float progress = Math.round((float) count * 1.0F / (float) totalSize * 100.0F * 10.0F) / 10.0F;
                ThreadUtils.INSTANCE.executeInBackground(new ProgressUpdater(this, download, progress, totalSize));
            }
            output.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (itemUri != null) {
                BrowserApp.instance.getContentResolver().delete(itemUri, null, null);
            }
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return false;
    }


    /**
     * Adds a listener that stays until it removes itself (SimpleListener.onDestroy).
     */
    public final void registerListener(SimpleListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns -1 when no download has been started, so callers can tell an empty list from a list
     * with nothing running, which returns 0.
     */
    public final int getDownloadingCount() {
        int count = 0;
        int i = 0;
        for(int size = this.downloads.size(); i < size; ++i) {
            Download download = downloads.get(i);
            // state 2: downloading
            if (download.getState() == 2) {
                ++count;
            }
        }

        return downloads.size() == 0 ? -1 : count;
    }

    /**
     * Common callback set stored in listeners; finish reports whether the download succeeded.
     */
    public interface DownloadListener {
         void finish(long id, boolean success);

        void resume(long id);

        void stateChange();
    }
}
