/*
 * Tracks page loading for one tab. onPageStarted shows the progress bar at 10, records the visit
 * in the view model and notifies the listener; onPageFinished stops the refresh spinner, hides the
 * bar and notifies again.
 */
package com.torvavel.browser.browser.tab

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.torvavel.browser.utils.BrowserWebViewClient

class TabWebViewClient(val owner: TabWebController, activity: FragmentActivity) :
    BrowserWebViewClient(activity) {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        owner.binding.refreshLayout.isRefreshing = false
        owner.binding.progress.visibility = View.GONE
        if (null != owner.listener) {
            owner.listener?.onUpdated()
        }
        // Only a fully loaded page refreshes the stored back/forward list; the current entry's
        // original URL is matched against the same index of the previous copy only when that copy
        // is long enough, so an older list of size 2 is not read at index 2.
        if (view.progress == 100) {
            val listFinished = owner.webView!!.copyBackForwardList()
            val currentIndex = listFinished.currentIndex
            var isNewPage = true
            if (listFinished.currentItem != null) {
                val currentUrl = listFinished.currentItem!!.originalUrl
                val backForwardList = owner.backForwardList
                if (backForwardList != null
                    && backForwardList.size > currentIndex
                ) {
                    isNewPage = currentUrl == owner.backForwardList!!.getItemAtIndex(currentIndex).originalUrl
                }
            }
            // Kept on the controller so the next finished load has a list to compare against.
            owner.backForwardList = listFinished
        }
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        super.onPageStarted(view, url, bitmap)

        val list = owner.webView!!.copyBackForwardList()
        owner.binding.progress.visibility = View.VISIBLE
        owner.binding.progress.progress = 10
        owner.viewModel.visitWeb(url)
        if (null != owner.listener) {
            owner.listener?.onUpdated()
        }
    }
}
