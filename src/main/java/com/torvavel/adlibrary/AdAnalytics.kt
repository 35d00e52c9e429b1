/*
 * Sends events to Firebase Analytics and reports paid-ad revenue: PaidRevenueListener turns each
 * AdMob paid event into an "ad_impression_revenue" event and sends it through logEvent, using the
 * application object from FlowLinear.
 */
package com.torvavel.adlibrary

import android.app.Application
import android.os.Bundle
import com.torvavel.linearflow.FlowLinear
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics

object AdAnalytics {
    @JvmStatic
    fun logEvent(
        application: Application,
        eventName: String,
        bundle: Bundle
    ) {
        FirebaseAnalytics.getInstance(application).logEvent(eventName, bundle)
    }

    class PaidRevenueListener(
        private val responseInfo: ResponseInfo?,
        private val adUnit: String
    ) : OnPaidEventListener {

        /**
         * Format and placement are fixed, so every revenue event is tagged as interstitial
         * whatever ad the listener is attached to.
         */
        private val adFormat = "Interstitial"
        private val placement = "Interstitial"

        override fun onPaidEvent(adValue: AdValue) {
            val bundle = Bundle().apply {
                // AdValue gives micros, so dividing by one million yields currency units, e.g.
                // 1,250,000 micros becomes 1.25.
                putDouble("value", adValue.valueMicros / 1_000_000.0)
                putString("currency", adValue.currencyCode)
                putString("precision_type", adValue.precisionType.toString())
                // Without response info or an adapter name the network is reported as "default".
                putString(
                    "ad_network",
                    responseInfo?.mediationAdapterClassName ?: "default"
                )
                putString("ad_format", adFormat)
                putString("placement", placement)
                putString("adunit", adUnit)
            }
            logEvent(FlowLinear.app, "ad_impression_revenue", bundle)
        }
    }
}
