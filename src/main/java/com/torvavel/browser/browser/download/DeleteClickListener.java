/*
 * Shows a three-choice confirmation when a download row's close icon is tapped: remove only the
 * record, remove the record and its file, or cancel. The two delete listeners keep a reference
 * back to this object so they can reach the fragment and the download.
 */
package com.torvavel.browser.browser.download;

import android.view.View;

import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.dialog.CommonDialog;

public final class DeleteClickListener extends ClickListener {

    public final DownloadFragment fragment;
    public final Download download;

    public DeleteClickListener(DownloadFragment fragment, Download download) {
        super();
        this.fragment = fragment;
        this.download = download;
    }

    @Override
    public final void onSingleClick(View view) {
        // A new dialog is built on every click. The fragment must be attached, because
        // requireActivity throws otherwise.
        CommonDialog dialog = new CommonDialog(fragment.requireActivity());
        dialog.title = "Delete Confirm";

        DeleteRecordListener recordListener = new DeleteRecordListener(this);
        dialog.actionText = "Delete record only";
        dialog.actionListener = recordListener;

        DeleteWithFileListener fileListener = new DeleteWithFileListener(this);
        dialog.action1Text = "Delete with file";
        dialog.action1Listener = fileListener;

        DismissClickListener clickListener = new DismissClickListener();
        dialog.cancelText = "Cancel";
        dialog.cancelListener = clickListener;
        dialog.show();
    }
}
