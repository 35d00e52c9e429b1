/*
 * Drives one tab's web page screen: a toolbar with title, back, menu and tab count, a
 * pull-to-refresh container, and a WebView that is created the first time the tab is shown. The
 * constructor styles the views and wires their handlers; show() builds the WebView, attaches
 * TabWebViewClient and TabChromeClient, makes the root visible, resumes it and notifies the
 * listener. Those clients and SearchOpenListener call back into the public binding, tab, viewModel
 * and listener, and the web client stores backForwardList here between page loads. The root view's
 * visibility is the hidden state that onBackPressed and setPaused read.
 */
package com.torvavel.browser.browser.tab

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebBackForwardList
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.torvavel.browser.R
import com.torvavel.browser.browser.ClickDispatcher
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.data.Tab
import com.torvavel.browser.databinding.WebViewBinding
import com.torvavel.browser.dialog.WebMenuDialog
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.InsetsUtils
import com.torvavel.browser.widget.CustomWebView

class TabWebController(
    val fragment: TabFragment,
    view: View?,
    tab: Tab,
    viewModel: TabViewModel,
    var listener: TabCallback?
) {
    /**
     * Built on first access, so the dialog and its BrowserTab wrapper exist only once the menu is
     * used.
     */
    val menu by lazy {
        WebMenuDialog(fragment.requireContext(), BrowserTab(fragment, viewModel, this, tab))
    }

    val activity: FragmentActivity = fragment.requireActivity()
    /**
     * A null view throws here, so the layout must already be inflated before the controller is
     * made.
     */
    val binding: WebViewBinding = WebViewBinding.bind(view!!)
    val viewModel: TabViewModel = viewModel
    val tab: Tab = tab
    var webView: CustomWebView? = null
    /**
     * Written by TabWebViewClient after each fully loaded page so the next load has a list to
     * compare with.
     */
    var backForwardList: WebBackForwardList? = null

    init {
        // Only the top inset replaces the root's top padding; the left, right and bottom paddings
        // are kept.
        InsetsUtils.applyInsets(fragment.requireActivity()) { insets ->
            binding.llRoot.setPadding(
                binding.llRoot.paddingLeft,
                insets,
                binding.llRoot.paddingRight,
                binding.llRoot.paddingBottom
            )
        }
        binding.llRoot.setBackgroundResource(R.color.bg_tab)
        binding.cardTitle.setCardBackgroundColor(AndroidUtils.getColor(R.color.bg_input))
        binding.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.app_text_color))
        binding.btnBack.setImageTintList(
            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.icon_color))
        )
        binding.ivMore.setImageTintList(
            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.icon_color))
        )
        binding.tvTabCount.setTextColor(ContextCompat.getColor(activity, R.color.icon_color))
        binding.ivTab3.setImageTintList(
            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.icon_color))
        )
        binding.ivTabPrivate.visibility = if (tab.isPrivate) View.VISIBLE else View.GONE
        binding.llTitle.setOnClickListener(SearchOpenListener(this))
        // Asks the listener to hide this tab; nothing happens while listener is null.
        binding.btnBack.setOnClickListener { listener?.onHidden() }
        binding.ivMore.setOnClickListener(ClickDispatcher(this, 4))
        binding.llTabCount.setOnClickListener {
            // The fragment gets a callback that switches LaunchActivity to the tabs page; it does
            // nothing if the host is another activity type.
            fragment.setCacheView { (activity as? LaunchActivity)?.selectTab(LaunchActivity.TabPage.TAB_TABS.tag, true) }
        }
        binding.refreshLayout.isEnabled = true
        binding.refreshLayout.setOnRefreshListener { webView?.reload() }
        binding.refreshLayout.setOnChildScrollUpCallback(WebViewScrollListener(this))
        // Counts tabs sharing this tab's private flag, so with 3 normal and 2 private tabs a
        // private tab shows 2; before the list is loaded it shows 1.
        val size = viewModel.tabListLiveData.value?.count { it.isPrivate == tab.isPrivate } ?: 1
        binding.tvTabCount.text = size.toString()

    }

    val isHidden: Boolean
        get() = binding.root.visibility != View.VISIBLE

    /**
     * Returns true when the press is consumed, either by showing a hidden tab again or by stepping
     * back in WebView history; false leaves the press to the caller.
     */
    fun onBackPressed(): Boolean {
        return if (isHidden) {
            show()
            true
        } else if (webView?.canGoBack() == true) {
            webView!!.goBack()
            true
        } else {
            false
        }
    }

    fun setPaused(paused: Boolean) {
        if (webView != null) {
            if (paused) {
                webView!!.onPause()
                webView!!.pauseTimers()
            } else if (!isHidden) {
                webView!!.onResume()
                webView!!.resumeTimers()
            }
        }
    }

    fun show() {
        binding.tvTitle.text = tab.name
        // The WebView is made once per controller; later calls only reshow and resume it.
        if (webView == null) {
            webView = CustomWebView(
                activity
            ).apply {
                refreshLayout = binding.refreshLayout
            }
            webView!!.setEnableRefresh(true)
            webView!!.setBackgroundColor(Color.TRANSPARENT)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            binding.flContainer.addView(webView, params)
            webView!!.actionSelectListener =
                WebViewScrollListener(
                    this
                )
            webView!!.exDownloadListener = WebViewScrollListener(this)
            webView!!.setWebViewClient(TabWebViewClient(this, activity))
            webView!!.setWebChromeClient(TabChromeClient(this, fragment.requireActivity()))
        }
        binding.root.visibility = View.VISIBLE
        // Must follow the visibility change, since setPaused resumes only when the tab is not
        // hidden.
        setPaused(false)
        if (null != listener) {
            listener?.onUpdated()
        }
    }

    interface TabCallback {
        fun onHidden()
        fun onUpdated()
    }
}
