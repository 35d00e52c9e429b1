/*
 * Relays WebView chrome events for one tab into its TabWebController, so the progress, icon and
 * title shown in the toolbar stay in step with the Tab model and, through the view model, with
 * history. It reaches all state through the owner's binding, tab and viewModel.
 */
package com.torvavel.browser.browser.tab

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.torvavel.browser.utils.FullscreenVideoChromeClient

class TabChromeClient(private val owner: TabWebController, activity: FragmentActivity) :
    FullscreenVideoChromeClient(activity) {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Values of 10 or less are ignored because TabWebViewClient.onPageStarted already puts the
        // bar at 10, so a report of 5 leaves it at 10 while 40 moves it to 40.
        if (newProgress > 10) {
            owner.binding.progress.progress = newProgress
        }
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        super.onReceivedIcon(view, icon)
        owner.binding.ivLogo.setImageBitmap(icon)
        owner.tab.urlIcon = icon
        owner.viewModel.updateHistoryIcon(owner.tab, icon)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        owner.tab.name = title
        owner.binding.tvTitle.text = title
        owner.viewModel.updateSearchHistoryTitle(owner.tab)
    }

    override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {
        super.onReceivedTouchIconUrl(view, url, precomposed)
        // Only the first touch icon URL is used; once urlIconUrl is set, later calls leave the
        // logo, the tab and history unchanged.
        if (TextUtils.isEmpty(
                owner.tab.urlIconUrl
            )
        ) {
            Glide.with(owner.activity).load(url).into(owner.binding.ivLogo)
            owner.tab.urlIconUrl = url
            owner.viewModel.updateHistoryIcon(owner.tab)
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
    }
}
