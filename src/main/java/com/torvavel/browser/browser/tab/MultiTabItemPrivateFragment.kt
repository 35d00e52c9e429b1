/*
 * Private-tab variant of the tab grid: it turns isPrivate on during view setup and, on resume,
 * applies the same bar colors as the regular variant but passes true to updateBarTheme.
 */
package com.torvavel.browser.browser.tab

import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.utils.AndroidUtils

class MultiTabItemPrivateFragment : MultiTabItemFragment() {
    override fun initView() {
        super.initView()
        // Set after super.initView() but before onViewCreated calls initLife, so the tab filter
        // and footer already see true; the add button reads it at click time.
        isPrivate = true
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        AndroidUtils.setStatusBarColors(activity, false, R.color.bg_tab, R.color.bg_tab)
        if (requireActivity() is LaunchActivity) {
            val launchActivity = requireActivity() as LaunchActivity
            // Apply the tab screen bar theme
            launchActivity.updateBarTheme(2,true)
        }
    }

    companion object {
        fun newInstance() = MultiTabItemPrivateFragment()
    }
}
