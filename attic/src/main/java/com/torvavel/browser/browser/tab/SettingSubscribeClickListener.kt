/*
 * Dispatches a click by the constructor-fixed clickId: ids 0 to 2 call MainSettingFragment
 * companion handlers with the fragment and view, and every other id starts the purchase flow.
 */
package com.torvavel.browser.browser.tab

import android.view.View
import com.torvavel.browser.browser.subscribe.SubscribeRepository

class SettingSubscribeClickListener(val fragment: MainSettingFragment, private val clickId : Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(clickId){
            0 -> fragment.run { MainSettingFragment.onAboutClick(this, v) }
            1 -> fragment.run { MainSettingFragment.onBookmarkClick(this, v) }
            2 -> fragment.run { MainSettingFragment.onRateClick(this, v) }
            else -> {
                // requireActivity throws if the fragment is not attached when the click arrives.
                val activity = fragment.requireActivity()
                SubscribeRepository.launchPurchaseFlow(activity)
            }
        }
    }
}
