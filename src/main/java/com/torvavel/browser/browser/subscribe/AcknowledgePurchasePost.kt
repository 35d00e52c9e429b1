/*
 * Emits the purchase list to the repository's shared state first, then posts the purchased flag to
 * its purchaseLoading LiveData, whose observers react only after the emit has returned.
 */
package com.torvavel.browser.browser.subscribe

import com.android.billingclient.api.Purchase

suspend fun acknowledgePurchasePost(
    purchasesList: List<Purchase>,
    isPurchased: Boolean,
) {
    SubscribeRepository.purchasesState.emit(purchasesList)
    SubscribeRepository.purchaseLoading.postValue(isPurchased)
}
