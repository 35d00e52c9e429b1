package com.torvavel.browser.browser.tab

import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.utils.PrefsHelper
import com.google.firebase.analytics.FirebaseAnalytics

class ReferrerResponseListener(referrerClient: com.android.installreferrer.api.b) :
    com.android.installreferrer.api.c {

    private val client: com.android.installreferrer.api.a = referrerClient

    override fun a(i: Int) {
        when (i) {
            0 -> try {
                val response = client.a()
                // Only result 0 reads the referrer; every other code is a no-op.
                val referrer = (response.a_5 as Bundle).getString("install_referrer")
                if (!TextUtils.isEmpty(referrer)) {
                    // Stored before logging, so initReferData does not query again, even if no
                    // pair below is valid.
                    PrefsHelper.getInstance().putBoolean2("refer_storage", true)
                    val bundle = Bundle()
                    for (s in referrer!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()) {
                        val strArray =
                            s.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Keeps only plain key=value pairs, without URL-decoding. For example,
                        // "a=1&b=2" logs a=1 and b=2, while "k=" and "k=v=w" are dropped.
                        if (strArray.size == 2) {
                            bundle.putString(strArray[0], strArray[1])
                        }
                    }
                    if (bundle.size() > 0) {
                        FirebaseAnalytics.getInstance(BrowserApp.instance)
                            .logEvent("install_referrer", bundle)
                    }
                    // 断开与安装来源服务的连接
                    val connectedClient = client as com.android.installreferrer.api.b
                    // This runs only for a non-empty referrer.
                    connectedClient.a = 3
                    val connection = connectedClient.d
                    if (connection != null) {
                        connectedClient.b.unbindService(connection)
                        connectedClient.d = null
                    }
                    connectedClient.c = null
                }
            } catch (t: RemoteException) {
                t.printStackTrace()
            }
        }
    }

    override fun b() {}
}
