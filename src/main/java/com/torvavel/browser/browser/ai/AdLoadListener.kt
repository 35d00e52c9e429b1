package com.torvavel.browser.browser.ai

import com.torvavel.adlibrary.RewardedAdManager

class AdLoadListener(
    private val fragment: AIFragment,
    private val adapter: AIFragment.AIAdapter
) : RewardedAdManager.RewardCallback {
    override fun onError(error: String) {
        // The error text is ignored, and every failure takes the same path.
        fragment.loadingDialog.dismiss()
        TokenCountUpdater(fragment, adapter).invoke(10)
    }

    override fun onSuccess() {
        // On success (the reward earned) the loading dialog is closed and the tokens granted.
        fragment.loadingDialog.dismiss()
        TokenCountUpdater(fragment, adapter).invoke(10)
    }
}
