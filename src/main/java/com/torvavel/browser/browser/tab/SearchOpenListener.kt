/*
 * Opens the search screen when the title bar is tapped, passing the owning tab's current URL, its
 * private flag and the web search request code.
 */
package com.torvavel.browser.browser.tab

import android.view.View
import com.torvavel.browser.browser.SearchActivity
import com.torvavel.browser.click.ClickListener

class SearchOpenListener(private val owner: TabWebController) : ClickListener() {
    override fun onSingleClick(v: View) {
        SearchActivity.show(
            owner.fragment,
            owner.tab.currentUrl,
            owner.tab.isPrivate,
            TabFragment.REQUEST_SEARCH_FROM_WEB
        )
    }
}
