/*
 * Wraps the Play Billing client in a process-wide singleton that loads product details and owned
 * purchases and shares them with the UI. When the client is not ready, fetchProducts or
 * fetchPurchases starts the connection and returns. onBillingSetupFinished then runs both again
 * once the service answers OK. Purchase lists from queries and from the store's update listener go
 * through updatePurchases. purchasesState is the shared value that the init collector mirrors into
 * the subscribed LiveData and the local subscription table. Product details are cached by product
 * id, and launchPurchaseFlow reads them to start checkout for the lifetime product.
 */
package com.torvavel.browser.browser.subscribe

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.dao.AppDatabase
import com.torvavel.browser.data.SubscriptionStatus
import com.torvavel.browser.utils.AndroidUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object SubscribeRepository : BillingClientStateListener {
    /**
     * launchPurchaseFlow picks entries by index, so index 2 ("gpt_lifetime") is the one-time
     * product it sells; reordering this list changes what gets bought.
     */
    private val productIds = listOf("askchatai_gpt4", "ask_chatai", "gpt_lifetime")
    /**
     * Every coroutine this object launches runs in this one scope on the Default dispatcher, off
     * the main thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Default)
    /**
     * Holds the latest combined in-app and subscription list; a failed setup emits an empty list
     * here so readers drop ownership they saw before.
     */
    val purchasesState = MutableStateFlow<List<Purchase>>(emptyList())
    val purchasesFlow = purchasesState.asStateFlow()
    /**
     * Set to false when a billing round ends with nothing to process: a null or empty listener
     * result, a failed setup, or acknowledgePurchases with an empty list.
     */
    val purchaseLoading = MutableLiveData<Boolean>()

    /**
     * Whether any purchase is in the PURCHASED state, posted on every purchase change.
     */
    val subscribed = MutableLiveData<Boolean>()
    private val purchasedState = MutableStateFlow(false)
    /**
     * fetchProducts clears and refills this map by productId, then posts this same instance to
     * productDetailsLive.
     */
    private var productDetailsCache = HashMap<String, ProductDetails>()
    val productDetailsLive = MutableLiveData<Map<String, ProductDetails>>()
    private val dao = AppDatabase.db.dataDao()
    private val eventLive = SingleLiveEvent<Any?>()
    /**
     * Built on first access, so the first fetch call both creates the client and starts its
     * connection. The listener gets purchase updates from billing flows: a null list triggers a
     * full re-query, an empty list only ends loading, and anything else goes to updatePurchases.
     */
    val billingClient by lazy {
        val context = BrowserApp.instance
        val builder = BillingClient.newBuilder(context)
            .setListener { _, purchases ->
                if (purchases == null) {
                    purchaseLoading.value = false
                    fetchPurchases()
                } else {
                    if (purchases.size == 0) {
                        purchaseLoading.postValue(false)
                    } else {
                        updatePurchases(purchases)
                    }
                }
            }
        // With pending one-time purchases enabled, a lifetime purchase can arrive in state PENDING
        // (2) before PURCHASED (1); every check against 1 in this object treats pending ones as
        // not owned.
        val params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        builder.enablePendingPurchases(params)
        return@lazy builder.build()
    }

    init {
        // Mirror every purchase change into the local subscription table. The flow's first value
        // is the empty start state, not the store's answer, so emptying the table is left to
        // acknowledgePurchases.
        scope.launch {
            purchasesFlow.collect { purchases ->
                subscribed.postValue(purchases.any { it.purchaseState == 1 })
                if (purchases.isNotEmpty()) {
                    // Each purchase becomes one row built from its first product id and token, and
                    // a pending purchase is stored with both flags false; this collector only
                    // inserts rows.
                    val statuses = purchases.map {
                        val isLocalPurchase = it.purchaseState == 1
                        SubscriptionStatus(
                            0L, isLocalPurchase, isLocalPurchase, it.products[0], it.purchaseToken, false
                        )
                    }.toTypedArray<SubscriptionStatus>()
                    dao.insertSubscriptionStatuses(*statuses)
                }
            }
        }
    }

    /**
     * Reads the in-memory store list, whereas hasLocalPurchase reads the database mirror, so the
     * two can differ until acknowledgePurchases clears the table.
     */
    val hasActivePurchase: Boolean
        get() {
            return this.purchasesFlow.value.any {
                it.purchaseState == 1
            }
        }

    val hasLocalPurchase: Boolean
        get() {
            val subList = AppDatabase.db.dataDao().allSubscriptionStatuses
            return subList.any { it.isLocalPurchase }
        }

    fun isSubscribed(): Boolean = hasActivePurchase

    /**
     * Only the first product of each purchase is compared, and only PURCHASED ones count. Example:
     * sku "gpt_lifetime" with a single pending gpt_lifetime purchase returns null. A null list
     * also returns null.
     */
    fun findPurchase(sku: String?, purchases: List<Purchase>?): Purchase? {
        if (purchases != null) {
            for (purchase in purchases) {
                val isPurchased = purchase.purchaseState == 1
                if ((purchase.products[0] == sku) && isPurchased) {
                    return purchase
                }
            }
        }
        return null
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Code 0 is OK. Now that isReady is true, both queries run again, which completes the calls
     * that only started the connection. On failure the emitted empty list makes subscribed post
     * false.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            fetchProducts()
            fetchPurchases()
        } else {
            scope.launch {
                purchasesState.emit(ArrayList())
            }
            purchaseLoading.postValue(false)
        }
    }

    fun fetchProducts() {
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
            return
        } else {
            // Cleared before the queries run, so products a failed query does not return are
            // missing from the map, not stale.
            productDetailsCache.clear()
            scope.launch {
                // Only gpt_lifetime (inapp) and askchatai_gpt4 (subs) are requested, each in its
                // own concurrent query with its product type.
                val inAppDefer = async {
                    val params = QueryProductDetailsParams.newBuilder()
                    val inApp = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("gpt_lifetime").setProductType("inapp").build()
                    params.setProductList(listOf(inApp))
                    return@async queryProductDetails(params.build())
                }
                val subsDefer = async {
                    val params = QueryProductDetailsParams.newBuilder()
                    val subs = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("askchatai_gpt4").setProductType("subs").build()
                    params.setProductList(listOf(subs))
                    return@async queryProductDetails(params.build())
                }
                val inAppList = inAppDefer.await()
                if (inAppList != null) {
                    inAppList.forEach { productDetailsCache[it.productId] = it }
                }
                val subsList = subsDefer.await()
                subsList?.forEach { productDetailsCache[it.productId] = it }
                // Observers get the cache object itself, so the next fetchProducts clears and
                // refills the very map they hold.
                productDetailsLive.postValue(productDetailsCache)
            }
        }
    }


    fun fetchPurchases() {
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
            return
        } else {
            scope.launch {
                val purchases = ArrayList<Purchase>()
                val inAppDefer = async {
                    val params = QueryPurchasesParams.newBuilder().setProductType("inapp")
                    return@async queryPurchases(params.build())
                }
                val subsDefer = async {
                    val params = QueryPurchasesParams.newBuilder().setProductType("subs")
                    return@async queryPurchases(params.build())
                }
                // In-app purchases come first in the combined list, then subscriptions, and
                // nothing is published until both awaits finish.
                purchases.addAll(inAppDefer.await())
                purchases.addAll(subsDefer.await())

                updatePurchases(purchases)
            }
        }
    }

    /**
     * Returns null when the library gives no list. The response code is only logged and never
     * checked, so callers treat null as nothing found.
     */
    private suspend fun queryProductDetails(params: QueryProductDetailsParams): List<ProductDetails>? {
        val res = billingClient.queryProductDetails(params)
        Log.wtf(
            "SubscribeRepository", "fetchProduct onProductDetailsResponse: "
                    + " code:" + res.billingResult.responseCode + " " + res.billingResult.debugMessage
        )

        val productDetailsList = res.productDetailsList
        return productDetailsList
    }

    /**
     * The result is always a non-null list, so fetchPurchases adds it without null checks; the
     * response code is only logged.
     */
    private suspend fun queryPurchases(params: QueryPurchasesParams): List<Purchase> {
        val res = billingClient.queryPurchasesAsync(params)
        Log.wtf(
            "SubscribeRepository",
            "fetchPurchase onPurchaseResponse: " + res.billingResult.responseCode + " " + res.billingResult.debugMessage
        )
        val purchaseList = res.purchasesList
        return purchaseList
    }

    /**
     * Suspends while each acknowledgement runs in turn and ignores their results. The LiveData
     * posts are launched before acknowledging starts.
     */
    suspend fun acknowledgePurchases(purchases: List<Purchase>) {
        if (purchases.isEmpty()) {
            // The store owns none, so the local mirror goes too.
            dao.deleteAllSubscriptionStatuses()
            scope.launch {
                acknowledgePurchaseEmit(purchases)
            }
            purchaseLoading.postValue(false)
            return
        }
        val hasAcknowledged = purchases.any { purchase ->
            purchase.purchaseState == 1
        }
        // True when a purchase is PURCHASED; pending ones alone post false.
        scope.launch {
            acknowledgePurchasePost(purchases, hasAcknowledged)
        }
        // Example: for [PURCHASED unacknowledged, PURCHASED acknowledged, PENDING], only the first
        // is acknowledged.
        for (i in purchases.indices) {
            val purchase = purchases[i]
            // Only PURCHASED purchases can be acknowledged.
            if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
                // build() throws "Purchase token must be set" when the token is missing
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params)
            }
        }
    }


    /**
     * A null list is ignored; any other list, even an empty one, is handed to processPurchases on
     * the background scope, so this returns before processing.
     */
    private fun updatePurchases(purchases: List<Purchase>?) {
        if (purchases != null) {
            scope.launch {
                processPurchases(purchases)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        billingClient.launchBillingFlow(activity, params)
    }

    /**
     * Stops with a toast when purchasesFlow already holds a PURCHASED gpt_lifetime. It shows the
     * retry toast when its details are not loaded, for example before fetchProducts finishes. The
     * outcome arrives through the client's listener, not here.
     */
    fun launchPurchaseFlow(activity: Activity) {
        val playPurchase = findPurchase(productIds[2], this.purchasesFlow.value)
        if (playPurchase != null) {
            AndroidUtils.showToast("this Product is already owned")
            return
        }
        val detail = productDetailsLive.value?.get(productIds[2])
        if (detail != null) {
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(detail)
                .build()
            val builder = BillingFlowParams.newBuilder()
            builder.setProductDetailsParamsList(listOf(productParams))
            // launchBillingFlow returns Unit, so this return only skips the fallback toast below.
            return launchBillingFlow(activity, builder.build())
        }
        AndroidUtils.showToast("Can not connect to billing service,Please retry later")
    }

}
