/*
 * Answers WebView download requests by picking a MIME type, packing the request into a Download
 * and asking the user to confirm it in a DownloadDialog.
 */
package com.torvavel.browser.widget

import android.text.TextUtils
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import com.torvavel.browser.browser.mark.ConfirmDownloadListener
import com.torvavel.browser.browser.tab.WebViewScrollListener
import com.torvavel.browser.data.Download
import com.torvavel.browser.dialog.DownloadDialog

class WebDownloadListener(val webView: CustomWebView) : DownloadListener {


    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        val fileExt = MimeTypeMap.getFileExtensionFromUrl(url)

        // The type guessed from the URL's extension wins over the server's mimetype; e.g.
        // ".../report.pdf?id=7" gives extension pdf, so "application/pdf" replaces a reported
        // "application/octet-stream".
        val urlMimeType = if (TextUtils.isEmpty(fileExt)) "" else MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(fileExt)

        // An unknown or missing extension leaves urlMimeType empty or null, so the server's
        // mimetype is kept.
        val exMime = if (TextUtils.isEmpty(urlMimeType)) mimetype else urlMimeType

        val download = Download(url, exMime, contentLength, userAgent, contentDisposition, "", System.currentTimeMillis())

        // Without exDownloadListener the request is dropped and no dialog appears.
        webView.exDownloadListener?.let {
            val controller = (it as WebViewScrollListener).owner
            DownloadDialog(
                controller.activity,
                download,
                ConfirmDownloadListener(download, 1)
            ).show()
        }
    }


}
