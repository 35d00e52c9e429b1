/*
 * Handles a choice from the image long-press dialog: the item at index 0 turns the hit-tested
 * image URL into a Download and opens the download dialog for it, and any other item does nothing.
 */
package com.torvavel.browser.widget

import android.content.DialogInterface
import android.webkit.WebView
import com.torvavel.browser.browser.mark.ConfirmDownloadListener
import com.torvavel.browser.browser.tab.WebViewScrollListener
import com.torvavel.browser.data.Download
import com.torvavel.browser.dialog.DownloadDialog

class ImageLongPressListener(val host: CustomWebView, val hitResult: WebView.HitTestResult) :
    DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == 0) { //download
            // A hit result with no extra URL shows no dialog.
            hitResult.extra?.let { url ->
                val download = Download(url, "image/jpeg", 0, "", "", "", System.currentTimeMillis())
                host.exDownloadListener?.let {
                    // The cast requires exDownloadListener to be a WebViewScrollListener, whose
                    // owner provides the activity for the dialog.
                    val controller = (it as WebViewScrollListener).owner
                    DownloadDialog(
                        controller.activity,
                        download,
                        ConfirmDownloadListener(download, 1)
                    ).show()
                }
                String.format("pic:%s", url)
            }
        }
    }


}
