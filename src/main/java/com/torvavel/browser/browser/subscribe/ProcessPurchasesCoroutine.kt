/*
 * Suspending wrapper that hands a purchase list to SubscribeRepository.acknowledgePurchases and
 * returns its result.
 */
package com.torvavel.browser.browser.subscribe

import com.android.billingclient.api.Purchase

suspend fun processPurchases(purchasesList: List<Purchase>) = SubscribeRepository.acknowledgePurchases(purchasesList)
