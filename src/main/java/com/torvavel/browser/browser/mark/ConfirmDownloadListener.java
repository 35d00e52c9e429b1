package com.torvavel.browser.browser.mark;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

import com.torvavel.browser.browser.download.DownloadManager;
import com.torvavel.browser.browser.download.DownloadPermissionCallback;
import com.torvavel.browser.data.Download;

/**
 * Confirm action of the download prompt: closes it and starts the download once storage may be
 * written. kind is the caller's selector; every caller passes 1, the download.
 */
public final class ConfirmDownloadListener implements DialogInterface.OnClickListener {

    public final Download download;
    public final int kind;

    public ConfirmDownloadListener(Download download, int kind) {
        this.download = download;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DownloadManager manager = DownloadManager.getInstance();
        // From API 29 the file goes through MediaStore, which needs no permission; before that
        // the public Downloads folder needs WRITE_EXTERNAL_STORAGE.
        manager.permissionHelper.permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new String[0]
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        manager.permissionHelper.requestPermissions(new DownloadPermissionCallback(manager, this.download));
    }
}
