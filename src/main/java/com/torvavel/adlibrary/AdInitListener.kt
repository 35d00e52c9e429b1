/*
 * When the ads SDK reports that initialization is complete, this listener serializes the reported
 * status with Gson and walks the status of each adapter. It then writes privacy and GDPR consent
 * flags into Unity Ads metadata.
 */
package com.torvavel.adlibrary

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.gson.Gson
import com.unity3d.ads.metadata.MetaData

class AdInitListener(now: Long, @JvmField val context: Context) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        val end = System.currentTimeMillis()
        val gson = Gson()
        val statusJson = gson.toJson(initializationStatus)
        val statusMap = initializationStatus.adapterStatusMap
        for (adapterClass in statusMap.keys) {
            val status = statusMap[adapterClass]
            String.format(
                "Adapter name: %s, Description: %s, Latency: %d",
                adapterClass, status!!.description, status.latency
            )
        }

        // Each consent flag gets its own MetaData object, committed before the next one is built,
        // so the two keys are written in two separate commits.
        val metaData = MetaData(context)
        metaData["privacy.consent"] = true
        metaData.commit()
        val gdprMetaData = MetaData(context)
        gdprMetaData["gdpr.consent"] = true
        gdprMetaData.commit()
    }
}
