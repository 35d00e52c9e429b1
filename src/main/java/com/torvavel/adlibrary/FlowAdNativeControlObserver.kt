/*
 * Lifecycle observer that reacts to resume and destroy events for native ad control. On resume it
 * checks the daily banner and interstitial caps and the ad-removed state from FlowAdConstant.
 */
package com.torvavel.adlibrary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class FlowAdNativeControlObserver(outer: BannerAdManager) : LifecycleEventObserver {
    // Never assigned, so every step that needs the outer control ends in a NullPointerException.
    @JvmField
    var outer: BannerAdManager? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Unlike the banner observer, this gate has no adNoLimit bypass: either cap being
            // reached, or ads removed, trips it.
            if (!FlowAdConstant.isBannerShowAllowed() || !FlowAdConstant.isInterShowAllowed() || FlowAdConstant.isAdRemoved()) {
                throw NullPointerException()
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            throw NullPointerException()
        }
    }
}
