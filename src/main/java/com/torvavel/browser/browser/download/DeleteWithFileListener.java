/*
 * Dialog action that removes the download's database record and then deletes its file.
 */
package com.torvavel.browser.browser.download;

import android.content.DialogInterface;

public final class DeleteWithFileListener implements DialogInterface.OnClickListener {

    public final DeleteClickListener listener;

    public DeleteWithFileListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeleteClickListener clickListener = this.listener;
        DownloadFragment fragment = clickListener.fragment;
        fragment.viewModel.removeDownload(clickListener.download, fragment.type);
        // The record removal is queued on a background thread, but the file deletion runs here on
        // the click's thread.
        DownloadManager.deleteFile(this.listener.download.getPath());
        dialog.dismiss();
    }
}
