package com.torvavel.adlibrary

/**
 * Ad slots. Each keeps the unit ids and the show interval (seconds) that the remote config
 * (FlowAdConstant.initAdConfig) sets for its id; both are empty until the config arrives.
 */
enum class AdPosition(val id: Int) {
    INTERSTITIAL(1),
    BANNER1(2),
    NATIVE_BANNER(3),
    REWARD(4);

    val adUnitIds: MutableList<String> = mutableListOf()

    var intervalSeconds: Long = 0

    fun applyInterval(interval: Long) {
        intervalSeconds = interval
    }
}
