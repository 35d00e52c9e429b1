/*
 * Click handler for one tab row's close icon: a tap asks the hosting LaunchActivity to remove that
 * tab, and does nothing under any other activity.
 */
package com.torvavel.browser.browser.tab

import android.view.View

import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.click.ClickListener
import com.torvavel.browser.data.Tab

class RemoveTabClickListener(val fragment: MultiTabItemFragment, val tab: Tab) : ClickListener() {
    override fun onSingleClick(v: View) {
        if (fragment.requireActivity() is LaunchActivity) {
            val activity = fragment.requireActivity() as LaunchActivity
            activity.removeWebTab(tab)
        }
    }

}
