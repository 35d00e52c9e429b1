/*
 * Pushes a purchase list into the repository's shared purchases state.
 */
package com.torvavel.browser.browser.subscribe

import com.android.billingclient.api.Purchase

suspend fun acknowledgePurchaseEmit(purchasesList: List<Purchase>) {
    SubscribeRepository.purchasesState.emit(purchasesList)
}
