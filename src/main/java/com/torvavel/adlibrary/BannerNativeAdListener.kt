/*
 * Receives a loaded native ad for one banner preload and clears the position's busy flag. It then
 * appends the ad, with its unit, level and the current time, to nativeAdCache under the unit ID,
 * and logs the mediation adapter name when response info is present.
 */
package com.torvavel.adlibrary

import com.torvavel.adlibrary.BannerAdManager.CachedNativeAd
import com.torvavel.linearflow.utils.FlowLogger
import com.google.android.gms.ads.nativead.NativeAd

class BannerNativeAdListener(
    val adPositionId: Int,
    val adId: String,
    val level: Int,
    val levelName: String
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        BannerAdManager.preloadingMap[adPositionId] = false
        val currentTime = System.currentTimeMillis()
        // On first use the new list is put into the map before the add, so the ad lands in the
        // stored list.
        val cacheList = BannerAdManager.nativeAdCache[adId] ?: ArrayList<CachedNativeAd>()
            .also { BannerAdManager.nativeAdCache[adId] = it }
        cacheList.add(CachedNativeAd(nativeAd, adId, currentTime, level))
        var adapterName: String? = ""
        val nativeAdResonseInfo = nativeAd.responseInfo
        if (nativeAdResonseInfo != null) {
            adapterName = nativeAdResonseInfo.mediationAdapterClassName
        }
        FlowLogger.log("【原生Banner】", "Banner预加载成功 广告位Id->" + adPositionId + " 广告层级->" + levelName + " adapterName:" + adapterName)

    }
}
