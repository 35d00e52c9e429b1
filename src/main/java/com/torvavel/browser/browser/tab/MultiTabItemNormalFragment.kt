/*
 * Regular-tab variant of the tab grid that leaves isPrivate false and, on every resume, notifies
 * the view model, sets the activity's bar colors to bg_tab and updates LaunchActivity's bar theme.
 */
package com.torvavel.browser.browser.tab

import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.utils.AndroidUtils

class MultiTabItemNormalFragment : MultiTabItemFragment() {
    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Called on each resume; the private variant makes no such call.
        viewModel.isCurrentTabNotPrivate()
        AndroidUtils.setStatusBarColors(activity, false, R.color.bg_tab, R.color.bg_tab)
        if (requireActivity() is LaunchActivity) {
            val launchActivity = requireActivity() as LaunchActivity
            // Apply the tab screen bar theme
            launchActivity.updateBarTheme(2)
        }
    }

    companion object {
        fun newInstance() = MultiTabItemNormalFragment()
    }
}
