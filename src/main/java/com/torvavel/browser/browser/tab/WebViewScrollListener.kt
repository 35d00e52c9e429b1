/*
 * Tells SwipeRefreshLayout the child can scroll up while the owner's webView is below its top, so
 * pull-to-refresh starts only at scrollY 0.
 */
package com.torvavel.browser.browser.tab

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvavel.browser.widget.CustomWebView

class WebViewScrollListener(val owner : TabWebController) : SwipeRefreshLayout.OnChildScrollUpCallback, CustomWebView.ActionSelectListener, CustomWebView.ExDownloadListener  {
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        return owner.webView!!.scrollY > 0
    }

}
