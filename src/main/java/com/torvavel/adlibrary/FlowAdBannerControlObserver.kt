/*
 * Lifecycle observer that reacts to resume, destroy and pause events for banner control. On resume
 * it checks the show gates in FlowAdConstant and the resumePending flag shared through
 * AdSingleton, and clears that flag before going on.
 */
package com.torvavel.adlibrary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torvavel.linearflow.FlowLinear

class FlowAdBannerControlObserver(outer: AdRegistry) : LifecycleEventObserver {
    // Never assigned, so every step that needs the outer control ends in a NullPointerException.
    @JvmField
    var outer: AdRegistry? = null

    private fun onStateChangedLambda(outer: AdRegistry) {
        throw NullPointerException()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The gate trips when ads are removed, or when adNoLimit is off and either the daily
            // banner cap or the daily interstitial cap is reached; adNoLimit bypasses only the
            // caps, not the removal check.
            if ((!FlowLinear.adNoLimit && (!FlowAdConstant.isBannerShowAllowed() || !FlowAdConstant.isInterShowAllowed())) || FlowAdConstant.isAdRemoved()) {
                throw NullPointerException()
            }
            if (!AdSingleton.instance.resumePending) {
                throw NullPointerException()
            }
            // The flag is cleared only after it was seen set, so a single pending resume is
            // consumed once.
            AdSingleton.instance.resumePending = false
            throw NullPointerException()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            throw NullPointerException()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            throw NullPointerException()
        }
    }
}
