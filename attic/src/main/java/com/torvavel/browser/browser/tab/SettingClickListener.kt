/*
 * Routes a click by the clickId fixed at construction: ids 0 to 3 call a MainSettingFragment
 * companion handler with the fragment and the clicked view.
 */
package com.torvavel.browser.browser.tab

import android.view.View
import com.torvavel.browser.browser.subscribe.SubscribeActivity

class SettingClickListener(val fragment: MainSettingFragment, val clickId : Int) :View.OnClickListener {
    override fun onClick(v: View) {
        when (clickId){
            0 -> fragment.run { MainSettingFragment.onShareClick(this, v) }
            1 -> fragment.run { MainSettingFragment.onPasscodeClick(this, v) }
            2 -> fragment.run { MainSettingFragment.onDownloadClick(this, v) }
            3 -> fragment.run { MainSettingFragment.onRestoreClick(this, v) }
            else -> {
                // Every other id, negatives included, lands here and opens SubscribeActivity with
                // the "setting" source.
                val activity = fragment.requireContext()
                SubscribeActivity.start(activity, "setting")
            }
        }
    }
}
