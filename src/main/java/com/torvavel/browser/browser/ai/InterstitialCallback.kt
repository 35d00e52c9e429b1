/*
 * Runs the wrapped action once the interstitial no longer blocks it: when showing fails (result
 * false) or when the shown ad is dismissed.
 */
package com.torvavel.browser.browser.ai

import com.torvavel.adlibrary.InterstitialAdManager

internal class InterstitialCallback(
    private val action: () -> Unit,
) : InterstitialAdManager.ShowCallback {
    override fun onResult(result: Boolean) {
        if(!result){
            action()
        }
    }

    override fun onDismissed() {
        action()
    }

}
