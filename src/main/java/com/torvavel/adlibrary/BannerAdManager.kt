/*
 * Preloads native banner ads for each ad position into a shared in-memory cache keyed by ad unit
 * ID. preload picks a unit by level from the position's unit list and returns early if a fresh
 * cached ad for that unit and level exists. Otherwise it starts one load and marks the position
 * busy in preloadingMap. On success BannerNativeAdListener stores the ad in nativeAdCache and
 * clears the busy mark. On failure the mark is cleared and preload calls itself with one fewer
 * retry, which moves it down one level.
 */
package com.torvavel.adlibrary

import android.content.Context
import android.text.TextUtils
import com.torvavel.linearflow.FlowLinear
import com.torvavel.linearflow.utils.FlowLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object BannerAdManager {
    /**
     * Maps an ad unit ID to its loaded ads; each entry keeps its unit, level and load time, so
     * preload can match it and age it out.
     */
    val nativeAdCache = mutableMapOf<String, ArrayList<CachedNativeAd>>()
    /**
     * Holds the last unit ID list fetched for each position; preload uses its size to work out the
     * level.
     */
    val bannerAdIdMap = mutableMapOf<Int, List<String>>()
    /**
     * True while a load for the position is in flight, so further preload calls for that position
     * return early.
     */
    val preloadingMap = mutableMapOf<Int, Boolean>()

    /**
     * Holds one cached native ad with the unit, level and load time that preload checks before it
     * loads again.
     */
    class CachedNativeAd(val nativeAd: NativeAd, adId: String?, loadTime: Long, level: Int) {
        var adId: String? = null
        var loadTime: Long = 0
        var level = 0

        init {
            this.adId = adId
            this.loadTime = loadTime
            this.level = level
        }
    }

    object BannerPreloader {
        /**
         * remainingRetries counts the attempts left, including this one; starting it at the size
         * of the unit list gives level 1.
         */
        fun preload(context: Context, adPositionId: Int, remainingRetries: Int) {
            if (!FlowAdConstant.isBannerShowAllowed() || !FlowAdConstant.isInterShowAllowed() || FlowAdConstant.isAdRemoved()) {
                return
            }

            if (preloadingMap[adPositionId] == true) return

            bannerAdIdMap[adPositionId] = FlowAdConstant.getAdUnitIds(adPositionId)

            // Levels count attempts from the top: with 3 unit IDs, remainingRetries of 3, 2 and 1
            // give levels 1, 2 and 3, named high, mid and low.
            val currentLevel = bannerAdIdMap[adPositionId]!!.size - remainingRetries + 1
            val levelName = when (currentLevel) {
                1 -> "high"
                2 -> "mid"
                else -> "low"
            }
            val adId = if (FlowLinear.adDebug) {
                "ca-app-pub-3940256099942544/2247696110"
            } else {
                val adUnitIds = FlowAdConstant.getAdUnitIds(adPositionId)
                // Level 1 picks index 0, and the modulo wraps levels beyond the list size. An
                // empty list gives an empty ID, which stops the preload below.
                if (adUnitIds.isEmpty()) "" else adUnitIds[(currentLevel - 1) % adUnitIds.size]
            }
            FlowLogger.log(
                "【原生Banner】",
                "Banner预加载 广告位Id->" + adPositionId + " 广告层级->" + levelName + " 广告ID:" + adId
            )
            if (TextUtils.isEmpty(adId)) return

            val currentTime = System.currentTimeMillis()
            // Expired matching entries are dropped until a fresh one is found
            var cachedAd: CachedNativeAd? = null
            val cacheIterator = nativeAdCache[adId]?.iterator()
            if (cacheIterator != null) {
                while (cacheIterator.hasNext()) {
                    val cached = cacheIterator.next()
                    if (cached.level != currentLevel || cached.adId != adId) continue
                    // An entry is fresh if it was loaded at most 50 minutes ago; a matching entry
                    // older than that is removed and the search goes on.
                    if (currentTime - cached.loadTime <= 50 * 60 * 1000L) {
                        cachedAd = cached
                        break
                    }
                    cacheIterator.remove()
                }
            }

            if (cachedAd != null) {
                FlowLogger.log("【原生Banner】", "Banner预加载 广告位Id->" + adPositionId + " 广告层级->" + levelName + " 有缓存了")
                return
            }

            // The flag is set only after the cache check, so a cache hit leaves the position free.
            preloadingMap[adPositionId] = true
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

            AdLoader.Builder(context, adId)
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                        .setVideoOptions(videoOptions)
                        .build()
                )
                .forNativeAd(
                    BannerNativeAdListener(
                        adPositionId,
                        adId,
                        currentLevel,
                        levelName
                    )
                )
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // The flag is cleared before the retry so that the recursive preload is
                        // not blocked by its own busy flag.
                        preloadingMap[adPositionId] = false
                        FlowLogger.log(
                            "【原生Banner】",
                            "Banner预加载失败 广告位Id->" + adPositionId + " 广告层级->" + levelName + " 错误:" + loadAdError
                        )
                        // The last attempt, with remainingRetries 1, does not retry; with 3 IDs, a
                        // full failure tries levels 1, 2 and 3 once each.
                        if (remainingRetries > 1) {
                            preload(context, adPositionId, remainingRetries - 1)
                        }
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // BannerNativeAdListener also clears this flag, so either path frees the
                        // position.
                        preloadingMap[adPositionId] = false
                    }
                })
                .build()
                .also { adLoader ->
                    adLoader.loadAd(
                        AdRequest.Builder()
                            .setHttpTimeoutMillis(15000)
                            .build()
                    )
                }
        }
    }

}
