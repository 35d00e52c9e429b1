/*
 * Implements X509TrustManager with checkClientTrusted and checkServerTrusted bodies that return
 * without throwing for any chain or auth type, and reports an empty array of accepted issuers.
 */
package com.torvavel.browser.utils.okhttp

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class TrustAllManager : X509TrustManager {
    override fun checkClientTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
    }

    override fun checkServerTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate?> {
        return arrayOfNulls(0)
    }
}
