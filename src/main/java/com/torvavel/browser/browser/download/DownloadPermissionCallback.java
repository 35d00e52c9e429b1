package com.torvavel.browser.browser.download;

import com.applovin.impl.adview.q;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.PermissionRequester;
import com.torvavel.browser.utils.ThreadUtils;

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
            q listener = new q(11, this, download);
            ThreadUtils.instance.executeInBackground(new CheckDownloadedRunnable(downloadUrl, listener));
        } else {
            AndroidUtils.showToast("No permission");
        }
    }
}
