/*
 * Preloads and shows AdMob interstitials grouped by a slot id, treating each slot's ad unit IDs as
 * ordered tiers (1 low, 2 mid, higher high). preload loads one tier, caches the ad under its unit
 * ID, then calls itself for the next tier until the last one. showInterstitial later gathers every
 * cached ad for the slot's units, takes the first unexpired one in DescendingComparator order and
 * shows it. The slot-to-units map, the cache and the last shown time live in the companion and are
 * shared by all callers. interstitialAdIdMap is filled only by preload, so a slot must be
 * preloaded before anything can be shown.
 */
package com.torvavel.adlibrary

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.torvavel.linearflow.FlowLinear
import com.torvavel.linearflow.FlowPrefs
import com.torvavel.linearflow.HashUtils
import com.torvavel.linearflow.utils.FlowLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 插屏广告管理器
 * 功能：
 * 1. 支持多广告 ID 的插屏加载与缓存（50分钟有效）
 * 2. 支持按广告位（AdPosition）展示不同插屏
 * 3. 控制展示间隔时间
 */
class InterstitialAdManager private constructor() {

    /**
     * Start time of a pending load per slot id, reset to 0 when the load finishes, so it blocks a
     * second load of the same slot for up to 60 seconds only while one is in flight.
     */
    private val lastLoadTimes = HashMap<Int, Long>()

    companion object {
        private var instance: InterstitialAdManager? = null

        // Epoch ms of the last shown or dismissed interstitial, shared by all positions, so the
        // interval check in showInterstitial spans slots.
        private var lastShownTime: Long = 0

        // 广告位 id -> 广告ID列表
        private val interstitialAdIdMap = mutableMapOf<Int, List<String>>()

        // unitId -> 缓存的广告
        private val cachedAds: MutableMap<String, MutableList<CachedAd>> = mutableMapOf()

        // Lazily creates the single instance; @Synchronized keeps two threads from creating two.
        @Synchronized
        fun getInstance(): InterstitialAdManager {
            if (instance == null) {
                instance = InterstitialAdManager()
            }
            return instance!!
        }

        fun logDebug(message: String) {
            val tag = "【插屏】"
            FlowLogger.log(tag, message)
        }
    }

    interface LoadCallback {
        fun onDone()
    }

    interface ShowCallback {
        fun onResult(success: Boolean)
        fun onDismissed()
    }

    /**
     * A loaded ad with the epoch ms it was cached at and its tier index (1-based position in the
     * slot's unit list), which drives the level match in preload and the level name in
     * showInterstitial.
     */
    class CachedAd(
        var ad: InterstitialAd,
        var unitId: String,
        var cachedAt: Long,
        var level: Int
    )

    /**
     * 带广告位信息的加载入口（以id分层进行加载）
     */
    fun preload(
        id: Int,
        adCount: Int,
        callback: LoadCallback?
    ) {
        var unitIds = FlowAdConstant.getAdUnitIds(id)
        interstitialAdIdMap[id] = unitIds
        /**
         * adCount is the number of tiers still to load, so the tier index counts from 1: with 3
         * unit IDs, adCount 3 gives index 1, and each recursive call with adCount - 1 moves one
         * tier up until index equals the list size.
         */
        val index = unitIds.size - adCount + 1
        val level = when (index) {
            1 -> "low"
            2 -> "mid"
            else -> "high"
        }
        val lastLoadTime = lastLoadTimes[id] ?: 0L
        /**
         * Ad removal ends the whole chain at once, reporting done and logging a Firebase event.
         */
        if (FlowAdConstant.isAdRemoved()) {
            callback?.onDone()
            FirebaseAnalytics.getInstance(FlowLinear.app)
                .logEvent("Preload_InterAd_Subscribed", Bundle())
            return
        }

        /**
         * A load for this slot started under a minute ago and has not finished, so this call only
         * reports done instead of starting a duplicate request.
         */
        if (System.currentTimeMillis() - lastLoadTime < 60_000) {
            callback?.onDone()
            return
        }

        /**
         * Debug mode swaps in a fixed ad unit ID; otherwise the tier picks its own entry, e.g.
         * index 2 of three IDs selects adUnitIds[1].
         */
        val adUnitId = if (FlowLinear.adDebug) {
            "ca-app-pub-3940256099942544/1033173712"
        } else {
            val adUnitIds = FlowAdConstant.getAdUnitIds(id)
            if (adUnitIds.isEmpty()) "" else
                adUnitIds[(index - 1) % adUnitIds.size]
        }

        logDebug("插屏预加载 广告位Id->${id} 广告层级->${level} ID:${adUnitId}")
        /**
         * No ad unit ID for this tier, as with an empty slot list, ends the chain with done and an
         * analytics event.
         */
        if (TextUtils.isEmpty(adUnitId)) {
            callback?.onDone()
            FirebaseAnalytics.getInstance(FlowLinear.app)
                .logEvent("Preload_InterAd_Id_Empty", Bundle())
            return
        }

        val currentTime = System.currentTimeMillis()
        var cached: CachedAd? = null
        // 查找同层级的有效缓存，过期的缓存顺便移除
        val iterator = cachedAds[adUnitId]?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.level == index && item.unitId == adUnitId) {
                    // 3,000,000 ms is the 50-minute lifetime: an ad cached 49 minutes ago is
                    // reused, one cached 51 minutes ago is removed.
                    if (currentTime - item.cachedAt <= 3_000_000L) {
                        cached = item
                        break
                    }
                    iterator.remove()
                }
            }
        }
        if (cached != null) {
            logDebug("插屏预加载 广告位Id->${id} 广告层级->${level} 有缓存了")
            // A fresh cached ad skips the network request but still moves on to the next tier, or
            // reports done if this was the last one.
            if (index < unitIds.size) {
                preload(id, adCount - 1, callback)
            } else {
                callback?.onDone()
            }
            return
        }
        val start = System.currentTimeMillis()
        /**
         * Marks the load as in flight for the 60-second check above; both load callbacks clear it.
         */
        lastLoadTimes[id] = start

        val adRequest: AdRequest = AdRequest.Builder()
            .setHttpTimeoutMillis(15000)
            .build()

        InterstitialAd.load(
            FlowLinear.app,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    val end = System.currentTimeMillis()
                    val cost = end - start
                    // Cleared before the recursive preload below, otherwise the next tier would be
                    // blocked by the 60-second check.
                    lastLoadTimes[id] = 0L

                    // Attached before the ad is cached so revenue from a later show of it is
                    // reported.
                    ad.setOnPaidEventListener(
                        AdAnalytics.PaidRevenueListener(ad.responseInfo, adUnitId)
                    )

                    var loadedAt = System.currentTimeMillis()
                    // Appended rather than replaced, so repeated preloads can hold several ads for
                    // one unit ID.
                    cachedAds[adUnitId] = (cachedAds[adUnitId] ?: mutableListOf()).apply {
                        add(CachedAd(ad, adUnitId, loadedAt, index))
                    }
                    // The same callback is passed to the next tier, so onDone fires only once the
                    // last tier is reached.
                    if (index >= unitIds.size) callback?.onDone()

                    val adapterName = ad.responseInfo.mediationAdapterClassName
                    logDebug("插屏预加载->加载成功 耗时：$cost 缓存数量:${cachedAds[adUnitId]!!.size} adapterName:$adapterName")
                    val responseInfo = ad.responseInfo
                    val adNetwork = responseInfo?.mediationAdapterClassName ?: "default"
                    val adFormat = "Interstitial"
                    val adUnit = adUnitId
                    val bundle = Bundle()
                    bundle.putString("ad_network", adNetwork)
                    bundle.putString("ad_format", adFormat)
                    bundle.putString("placement", "Interstitial")
                    bundle.putString("adunit", adUnit)
                    // A successful load reports error code 0.
                    bundle.putString("error_code", 0.toString())
                    AdAnalytics.logEvent(FlowLinear.app, "ad_loaded", bundle)

                    // The next tier is requested only after this one succeeded, so tiers load one
                    // after another, never in parallel.
                    if (index < unitIds.size) {
                        preload(id, adCount - 1, callback)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failure stops the chain: no later tier is tried and the callback gets done
                    // even if this was not the last tier.
                    lastLoadTimes[id] = 0L
                    logDebug("插屏预加载->加载失败:$loadAdError")
                    callback?.onDone()
                }
            }
        )
    }

    /**
     * Finds the AdPosition with this id and preloads it with adCount equal to that entry's ID
     * count; an id that no entry has throws NoSuchElementException.
     */
    fun preloadForPosition(id: Int, callback: LoadCallback?) {
        for (value in AdPosition.entries) {
            if (value.id == id) {
                preload(id, value.adUnitIds.size, callback)
                return
            }
        }
        throw NoSuchElementException("Array contains no element matching the predicate.")
    }


    /**
     * 尝试展示插屏广告（带广告位信息）
     *
     * @param position 广告位枚举
     * @param activity 上下文
     * @param reload 关闭后或无缓存时是否重新预加载
     * @param callback 展示结果回调
     */
    fun showInterstitial(
        position: AdPosition,
        activity: Activity,
        reload: Boolean,
        callback: ShowCallback
    ) {
        // With ads removed the caller gets onDismissed, not onResult, just as when the interval
        // has not passed.
        if (FlowAdConstant.isAdRemoved()) {
            callback.onDismissed()
            return
        }
        val now = System.currentTimeMillis()
        // intervalSeconds is in seconds; e.g. with 30 and a last show 20 s ago, 20000 < 30000, so
        // the request is dropped.
        val isTooSoon = now - lastShownTime < position.intervalSeconds * 1000L

        logDebug("插屏尝试显示 展示间隔配置：${position.intervalSeconds} 间隔->:${(now - lastShownTime) / 1000}")
        if (isTooSoon) {
            callback.onDismissed()
            return
        }

        // Null when preload never ran for this slot, which leads to the no-cache branch.
        var slotList = interstitialAdIdMap[position.id]
        val lookupTime = System.currentTimeMillis()

        // Collects every cached ad for all of the slot's unit IDs; sorting runs only with two or
        // more ads.
        val adList = slotList?.flatMap { unitId ->
            cachedAds[unitId] ?: mutableListOf()
        }?.toMutableList()?.also {
            if (it.size > 1) {
                it.sortWith(DescendingComparator())
            }
        }

        // Each ad visited is removed from the cache: expired ones are dropped and skipped, and the
        // first fresh one is taken out and returned, so a cached ad is handed out at most once.
        val cached = adList?.firstNotNullOfOrNull {
            if ((lookupTime - it.cachedAt) > 3_000_000L) {
                cachedAds[it.unitId]?.remove(it)
                null
            } else {
                cachedAds[it.unitId]?.remove(it)
                it
            }
        }
        if (cached != null) {
            val level = cached.level
            // Maps the tier index back to the same names preload logs.
            val levelName = when {
                level == 1 -> {
                    "low"
                }

                level == 2 -> {
                    "mid"
                }

                else -> {
                    "high"
                }
            }
            logDebug("插屏尝试显示 广告位Id->${position.id} 广告层级->:$levelName 有缓存")

            // The callback captures this call's cached ad and ShowCallback, so each show reports
            // to its own caller.
            cached.ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    logDebug("onAdClicked")

                    val responseInfo = cached.ad.responseInfo
                    val adNetwork = responseInfo?.mediationAdapterClassName ?: "default"
                    val adFormat = "Interstitial"
                    val adUnit = cached.unitId
                    val placement = "Interstitial"
                    val bundle = Bundle()
                    bundle.putString("ad_network", adNetwork)
                    bundle.putString("ad_format", adFormat)
                    bundle.putString("placement", placement)
                    bundle.putString("adunit", adUnit)
                    AdAnalytics.logEvent(FlowLinear.app, "ad_click", bundle)
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()

                    // Set again on dismissal, so the next interval is measured from when the ad
                    // was closed.
                    lastShownTime = System.currentTimeMillis()

                    callback.onDismissed()

                    if (reload) {
                        // Refills the cache for this position after its ad was used; the null
                        // callback means no caller waits for the result.
                        preloadForPosition(position.id, null)
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    logDebug("插屏显示失败：$adError")
                    // The ad was already taken out of the cache, so a failed show does not put it
                    // back.
                    callback.onResult(false)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logDebug("onAdImpression 插屏显示成功")

                    val responseInfo = cached.ad.responseInfo
                    val adNetwork = responseInfo?.mediationAdapterClassName ?: "default"
                    val adFormat = "Interstitial"
                    val adUnit = cached.unitId
                    val placement = "Interstitial"
                    val bundle = Bundle()
                    bundle.putString("ad_network", adNetwork)
                    bundle.putString("ad_format", adFormat)
                    bundle.putString("placement", placement)
                    bundle.putString("adunit", adUnit)
                    AdAnalytics.logEvent(FlowLinear.app, "ad_show", bundle)
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    lastShownTime = System.currentTimeMillis()
                    // Counts today's shows in the preference "Ad_INTER_Show_Day", stored as
                    // "date|count": the same date adds one, while a different date or a value not
                    // in two parts restarts at 1, e.g. today|4 becomes today|5.
                    var nowDay = HashUtils.formatToday()
                    var currentCount = 0
                    val storedValue = FlowPrefs.getPref("Ad_INTER_Show_Day")

                    if (!TextUtils.isEmpty(storedValue)) {
                        val parts = storedValue.split("|")
                        if (parts.size == 2) {
                            val storedDate = parts[0]
                            val storedCount = parts[1].toIntOrNull() ?: 0
                            currentCount = if (nowDay == storedDate) storedCount else 0
                        }
                    } else {
                        nowDay = HashUtils.formatToday()
                    }
                    val newValue = String.format("%s|%s", nowDay, currentCount + 1)
                    FlowPrefs.putPref("Ad_INTER_Show_Day", newValue)
                    // Success is reported after the counter is saved; onDismissed follows later
                    // from the dismiss callback.
                    callback.onResult(true)
                }
            }

            cached.ad.show(activity)
        } else {
            // Without a usable cached ad the caller gets onResult(false) and, if reload is set, a
            // fresh preload starts.
            callback.onResult(false)
            if (reload) {
                preloadForPosition(position.id, null)
            }
        }
    }

}
