/*
 * Loads, pools and shows rewarded ads, and reports the result through a RewardCallback.
 * showRewardedAdOrLoad shows a pooled ad if one is under 40 minutes old. Otherwise it starts a
 * load chain, unless one is already running, and checks the pool again once a second.
 * preloadRewardedAd retries across the reward unit IDs and stores each loaded ad in
 * rewardedAdPool, keyed by its load time. lastRequestTime and the callback field are shared by
 * these methods and their asynchronous callbacks.
 */
package com.torvavel.adlibrary

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.torvavel.linearflow.FlowLinear
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object RewardedAdManager {

    /**
     * Entries are keyed by load time in milliseconds; mutableMapOf keeps insertion order, so the
     * oldest ad is checked first.
     */
    val rewardedAdPool = mutableMapOf<Long, RewardedAd>()

    interface RewardCallback {
        fun onSuccess()
        fun onError(message: String)
    }

    /**
     * Holds only the latest caller's callback; displayRewardedAd reports through this field.
     */
    var callback: RewardCallback? = null

    var lastRequestTime: Long = 0

    val maxRetryCount = 3

    var lastCheckTime: Long = 0

    /**
     * 加载激励广告
     */
    fun preloadRewardedAd(activity: Activity, currentRetryCount: Int) {
        if (!FlowLinear.adEnable) return

        // If an ad under 40 minutes old is already pooled, nothing is loaded; the check also drops
        // expired ads.
        if (findValidPoolEntry() != null) return

        // Only the first attempt of a chain records the request time, not the retries. The chain's
        // end resets it to 0, so a nonzero value marks a chain in flight.
        if (currentRetryCount == 0) {
            lastRequestTime = System.currentTimeMillis()
        }

        val adUnitId = if (FlowLinear.adDebug) {
            "ca-app-pub-3940256099942544/5224354917"
        } else {
            val adUnitIds = FlowAdConstant.getAdUnitIds(AdPosition.REWARD.id)
            // Each retry moves to the next ID: with 2 IDs, attempts 0 to 3 use indexes 0, 1, 0 and
            // 1.
            if (adUnitIds.isEmpty()) "" else adUnitIds[currentRetryCount % adUnitIds.size]
        }

        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(activity, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                adError.toString()
                adError.toString()
                // Counts 0, 1 and 2 retry, so a chain makes at most 4 attempts before it gives up
                // and clears lastRequestTime.
                if (currentRetryCount <= maxRetryCount - 1) {
                    preloadRewardedAd(activity, currentRetryCount + 1)
                } else {
                    lastRequestTime = 0
                }
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                rewardedAd.toString()
                lastRequestTime = 0
                // The load time becomes the key that findValidPoolEntry measures age against.
                rewardedAdPool[System.currentTimeMillis()] = rewardedAd
                System.currentTimeMillis()
            }
        })
    }

    /**
     * 查找有效的池条目
     */
    fun findValidPoolEntry(): MutableMap.MutableEntry<Long, RewardedAd>? {
        if (!FlowLinear.adEnable) return null

        val currentTime = System.currentTimeMillis()
        val iterator = rewardedAdPool.entries.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next()
            val timestamp = entry.key
            // Returns the first entry loaded within the last 40 minutes; expired entries before it
            // are removed, and those after it stay until a later scan.
            if (currentTime - timestamp <= 40 * 60 * 1000) {
                return entry
            } else {
                iterator.remove()
            }
        }
        return null
    }

    /**
     * 展示激励广告
     */
    fun displayRewardedAd(activity: Activity, entry: MutableMap.MutableEntry<Long, RewardedAd>) {
        val ad = entry.value
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {}
            override fun onAdDismissedFullScreenContent() {
                // The pool keeps the ad while it is on screen and drops it once it is closed.
                rewardedAdPool.remove(entry.key)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                adError.toString()
                rewardedAdPool.remove(entry.key)
                callback?.onError(adError.message)
            }

            override fun onAdImpression() {}
            override fun onAdShowedFullScreenContent() {
                lastCheckTime = System.currentTimeMillis()
            }
        })

        if (!activity.isFinishing && !activity.isDestroyed) {
            // onSuccess fires from the reward listener, when the user earns the reward, not on
            // dismissal. If the activity is finishing or destroyed, nothing is shown and no
            // callback fires.
            ad.show(activity) {
                callback?.onSuccess()
            }
        }

    }

    /**
     * 展示激励广告或加载
     */
    fun showRewardedAdOrLoad(activity: FragmentActivity, callback: RewardCallback) {
        // 开关检查1: SDK启用状态
        if (!FlowLinear.adEnable) {
            // With ads disabled, the reward is granted at once.
            callback.onSuccess()
            return
        }

        this.callback = callback
        var entry = findValidPoolEntry()

        if (entry != null) {
            displayRewardedAd(activity, entry)
            return
        }

        // 开关检查2: 再次确认. A chain still in flight is waited for, not started again.
        if (FlowLinear.adEnable && lastRequestTime == 0L) {
            preloadRewardedAd(activity, 0)
        }

        // After the scheduled delay the pool is checked again. If it is still empty, this call
        // repeats while the load chain is in flight, until an ad arrives or ads are disabled; a
        // chain that has failed ends in onError.
        Handler(Looper.getMainLooper()).postDelayed({
            entry = findValidPoolEntry()

            if (entry == null) {
                // 开关检查3: 回调触发前
                if (FlowLinear.adEnable && lastRequestTime != 0L) {
                    // The recursive call reuses the same callback and schedules another check a
                    // second later, so the checks repeat once a second.
                    showRewardedAdOrLoad(activity, callback)
                } else if (FlowLinear.adEnable) {
                    callback.onError("rewarded ad failed to load")
                } else {
                    callback.onSuccess()
                }
            } else {
                // entry is a captured var, so Kotlin cannot smart-cast it and needs the non-null
                // assertion.
                displayRewardedAd(activity, entry!!)
            }
        }, 1000)
    }
}
