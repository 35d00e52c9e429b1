/*
 * Process-wide ad settings: daily show caps, the remote ad-unit config and splash state flags.
 * Each cap check reads a "day|count" preference and compares it with a configurable maximum, and
 * the banner and interstitial checks also need the page-view cap to pass. initAdConfig fetches
 * configs asynchronously; FlowAdConfigCallback hands them to applyAdConfig, which rewrites the
 * unit ids held in the AdPosition entries, then preloads the interstitial and stores the config as
 * JSON.
 */
package com.torvavel.adlibrary

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.Keep
import com.torvavel.linearflow.FlowLinear
import com.torvavel.linearflow.FlowPrefs
import com.torvavel.linearflow.HashUtils
import com.torvavel.linearflow.data.FlowAdNewConfig
import com.torvavel.linearflow.gson.FlowUtils
import com.torvavel.linearflow.okhttp.FlowOKCallback
import com.torvavel.linearflow.okhttp.FlowResponse
import com.torvavel.linearflow.utils.FlowLogger
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

object FlowAdConstant {
    val mSplashReady: AtomicBoolean = AtomicBoolean(false)
    val mSplashShowed: AtomicBoolean = AtomicBoolean(false)
    var adReady: Boolean = false

    fun getAdUnitIds(id: Int): List<String> {
        // first throws NoSuchElementException when no position has this id.
        return AdPosition.values().first { it.id == id }.adUnitIds
    }

    fun isAdRemoved(): Boolean {
        // True if ads are disabled globally or the FLOW_AD_REMOVED preference is set; with no
        // preferences loaded, ads count as not removed.
        return !FlowLinear.adEnable || (FlowPrefs.prefs?.getBoolean("FLOW_AD_REMOVED", false)
            ?: false)
    }

    fun isPvShowAllowed(): Boolean {
        val showCount = (FlowPrefs.getPref("PV_Show_Day"))
        val today = HashUtils.formatToday()
        val max = FlowPrefs.prefs?.getInt("PV_Show_Day_CONFIG", 100) ?: 100
        var count = 0
        if (!TextUtils.isEmpty(showCount)) {
            // The stored value is "day|count": for example "<today>|100" gives count 100, while
            // the same count under an older day resets to 0. A value that doesn't split into
            // exactly two parts leaves count at 0, and a non-numeric count makes parseInt throw
            // NumberFormatException.
            val show = showCount!!.split("|")
            if (show.size == 2) {
                count = Integer.parseInt(show[1])
                if (today != show[0]) {
                    count = 0
                }
            }
        }
        // Reaching the maximum (100 by default, 100 if preferences are absent) denies, so with max
        // 100 a count of 99 still allows a show.
        if (count >= max) {
            return false
        }
        return true
    }

    fun applyAdConfig(configs: List<FlowAdNewConfig>?) {
        configs?.forEach { config ->
            val position = AdPosition.values().find { it.id == config.id }
            if (position != null) {
                position.adUnitIds.clear()
                position.applyInterval(config.interval)
                if (FlowLinear.adDebug) {
                    // In debug, only these three positions get fixed unit ids; every other matched
                    // position is left with an empty list.
                    when (position) {
                        AdPosition.INTERSTITIAL -> {
                            position.adUnitIds.add("ca-app-pub-3940256099942544/1033173712")
                        }
                        AdPosition.BANNER1 -> {
                            position.adUnitIds.add("ca-app-pub-3940256099942544/9214589741")
                        }
                        AdPosition.NATIVE_BANNER -> {
                            position.adUnitIds.add("ca-app-pub-3940256099942544/2247696110")
                        }
                        else -> {
                        }
                    }
                    // Skips the configured ads for this entry in debug mode and moves on to the
                    // next config.
                    return@forEach
                }
                config.ads.forEach {
                    // Line breaks are stripped from each unit id before it is stored.
                    position.adUnitIds.add(it.replace("\n", ""))
                }
            }
        }
    }

    fun isBannerShowAllowed(): Boolean {
        val showCount = (FlowPrefs.getPref("Ad_Banner_Show_Day"))
        val today = HashUtils.formatToday()
        // Same "day|count" logic as the page-view cap, with a default banner maximum of 60.
        val max = FlowPrefs.prefs?.getInt("Ad_Banner_Show_Day_CONFIG", 60) ?: 60
        var count = 0
        if (!TextUtils.isEmpty(showCount)) {
            val show = showCount!!.split("|")
            if (show.size == 2) {
                count = Integer.parseInt(show[1])
                if (today != show[0]) {
                    count = 0
                }
            }
        }
        if (count >= max || !isPvShowAllowed()) {
            return false
        }
        return true
    }

    fun isInterShowAllowed(): Boolean {
        val showCount = (FlowPrefs.getPref("Ad_INTER_Show_Day"))
        val today = HashUtils.formatToday()
        // Interstitial cap defaults to 30 shows per day.
        val max = FlowPrefs.prefs?.getInt("Ad_INTER_Show_Day_CONFIG", 30) ?: 30
        var count = 0
        if (!TextUtils.isEmpty(showCount)) {
            val show = showCount!!.split("|")
            if (show.size == 2) {
                count = Integer.parseInt(show[1])
                if (today != show[0]) {
                    count = 0
                }
            }
        }
        if (count >= max || !isPvShowAllowed()) {
            return false
        }
        return true
    }

    @Keep
    fun initAdConfig() {
        val requestBuilder = Request.Builder().get()
        val httpUrl = "https://res.adconfig.example/adSplit".toHttpUrl().newBuilder()
        // Ids are de-duplicated and negative ids dropped, then joined with commas; positions with
        // ids 1, 2, 2 and -1 give "1,2".
        val adPositions = AdPosition.values().distinctBy { it.id }.filter { it.id >= 0 }
        var ids = ""
        adPositions.forEach {
            if (ids.isNotEmpty()) {
                ids += ","
            }
            ids += it.id.toString()
        }
        httpUrl.addQueryParameter("ids", ids)
        requestBuilder.url(httpUrl.build())
        val request = requestBuilder.build()
        // The call is enqueued, so this returns at once and the result arrives later in
        // FlowAdConfigCallback.
        FlowLinear.client.newCall(request).enqueue(FlowAdConfigCallback())
    }

    /**
     * Response handler for the config request; it changes state only on a successful response that
     * carries data.
     */
    class FlowAdConfigCallback : FlowOKCallback<FlowResponse<List<FlowAdNewConfig>>>() {
        override fun onSuccess(response: FlowResponse<List<FlowAdNewConfig>>) {
            if (response.isSuccess) {
                // A failed response or null data leaves the current config and the stored copy
                // untouched.
                val configs = response.data
                if (configs != null) {
                    applyAdConfig(configs)
                    // With the unit ids known, the interstitial is preloaded (on the main thread).
                    Handler(Looper.getMainLooper()).post {
                        InterstitialAdManager.getInstance().preloadForPosition(AdPosition.INTERSTITIAL.id, null)
                    }
                    val config = FlowUtils.getGson().toJson(configs)
                    FlowLogger.log("【插屏】", "Ad Config:$config")
                    // The applied list is saved as JSON under AD_AD_CONFIG_NEW1.
                    FlowPrefs.putPref("AD_AD_CONFIG_NEW1",config)
                }
            }

        }
    }
}
