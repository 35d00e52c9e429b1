/*
 * Click handler for one tab row: a tap asks the hosting LaunchActivity to switch to that tab, and
 * does nothing under any other activity.
 */
package com.torvavel.browser.browser.tab

import android.view.View

import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.click.ClickListener
import com.torvavel.browser.data.Tab

class SwitchTabClickListener(val fragment: MultiTabItemFragment, val tab: Tab) : ClickListener() {
    override fun onSingleClick(v: View) {
        if (fragment.requireActivity() is LaunchActivity) {
            val activity = fragment.requireActivity() as LaunchActivity
            activity.switchWebTab(tab)
        }
    }
}
