package com.torvavel.linearflow.data

/**
 * One promoted app, from the promo dialog data or the recommended-apps list. exceedTime is in
 * seconds and intervalTime in hours; both stay 0 for list entries.
 */
data class FlowData(
    @JvmField var title: String = "",
    @JvmField var subTitle: String = "",
    @JvmField var img: String = "",
    @JvmField var icon: String = "",
    @JvmField var action: String = "",
    @JvmField var actionUrl: String = "",
    @JvmField var packageName: String = "",
    @JvmField var exceedTime: Long = 0,
    @JvmField var intervalTime: Long = 0,
)
