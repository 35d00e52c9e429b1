/*
 * Room entity that records ownership, origin, purchase token and acknowledgement for one purchased
 * product.
 */
package com.torvavel.browser.data

import androidx.room.Entity

/**
 * The key combines primaryKey and product, so one primaryKey value can hold one row per product.
 */
@Entity(primaryKeys = ["primaryKey", "product"])
data class SubscriptionStatus(
    var primaryKey: Long = 0L,
    var subAlreadyOwned: Boolean = false,
    var isLocalPurchase: Boolean = false,
    var product: String = "",
    var purchaseToken: String? = null,
    var isAcknowledged: Boolean = false,
)
