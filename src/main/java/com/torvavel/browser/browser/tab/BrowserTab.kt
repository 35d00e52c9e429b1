/*
 * Each WebMenuDialog choice does its action on this tab, then dismisses controller.menu, so the
 * menu stays up until the action has started.
 */
package com.torvavel.browser.browser.tab

import android.content.Intent
import com.torvavel.browser.data.Tab
import com.torvavel.browser.dialog.WebMenuDialog

/**
 * Carries out the web page menu's choices for one tab, then closes the menu.
 */
class BrowserTab(
    val fragment: TabFragment,
    val viewModel: TabViewModel,
    val controller: TabWebController,
    val tab: Tab
) : WebMenuDialog.WebMenuListener {

    override fun onRefresh() {
        // webView may be null; then nothing reloads, but the menu still closes.
        controller.webView?.reload()
        controller.menu.dismiss()
    }

    override fun onShare() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, tab.currentUrl)
        fragment.requireActivity().startActivity(intent)
        controller.menu.dismiss()
    }

    override fun onMark() {
        viewModel.addMark(tab)
        controller.menu.dismiss()
    }
}
