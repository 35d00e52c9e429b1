/*
 * Handles the install-referrer service's setup result: on success it turns the referrer's
 * key=value pairs into one analytics event, and in every case it closes the client.
 * TabViewModel.initReferData builds the client and registers this listener, and the refer_storage
 * flag written here makes that method skip any later connection.
 */
package com.torvavel.browser.browser.tab

import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.utils.PrefsHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

class ReferrerResponseListener(referrerClient: InstallReferrerClient) :
    InstallReferrerStateListener {

    private val client: InstallReferrerClient = referrerClient

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                val response = client.installReferrer
                // Only OK reads the referrer; every other code only ends the connection.
                val referrer = response.installReferrer
                if (!TextUtils.isEmpty(referrer)) {
                    // The flag is set before parsing, so it stays set even when no pair parses and
                    // no event is logged.
                    PrefsHelper.getInstance().putBoolean("refer_storage", true)
                    val bundle = Bundle()
                    for (param in referrer!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()) {
                        val pair =
                            param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Pieces without exactly one '=' are skipped: "a=" leaves one part once
                        // trailing blanks are dropped and "a=b=c" leaves three, so from
                        // "utm_source=x&utm_medium" only utm_source=x is kept.
                        if (pair.size == 2) {
                            bundle.putString(pair[0], pair[1])
                        }
                    }
                    if (bundle.size() > 0) {
                        FirebaseAnalytics.getInstance(BrowserApp.instance)
                            .logEvent("install_referrer", bundle)
                    }
                }
            } catch (t: RemoteException) {
                t.printStackTrace()
            }
        }
        // 断开与安装来源服务的连接
        client.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
