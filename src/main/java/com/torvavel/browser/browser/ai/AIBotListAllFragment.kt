/*
 * Shows the full list of bot groups and reports the total bot count to its caller through
 * onBotCount. The list is requested again on every resume and whenever the network becomes
 * available. The network listener is added in onResume and removed in onPause, so reconnection
 * reloads are tied to the resumed period.
 */
package com.torvavel.browser.browser.ai

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.torvavel.browser.browser.subscribe.SubscribeActivity
import com.torvavel.browser.browser.subscribe.SubscribeRepository
import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.receiver.NetStateChangeReceiver
import com.torvavel.browser.utils.ChatBotHelper
import com.torvavel.linearflow.gson.FlowUtils

/**
 * onBotCount receives the total number of bots across all groups each time the list updates.
 */
class AIBotListAllFragment(func: (ChatBot) -> Unit = {}, val onBotCount: (Int) -> Unit = {}) :
    AIBotListFragment(func) {

    val netObserver: NetStateChangeReceiver.NetworkStateListener = object : NetStateChangeReceiver.NetworkStateListener {
        override fun onNetworkAvailable() {
            viewModel.getBotGroupList()
        }

        override fun onNetworkLost() {
        }

    }

    // Does not call super, so this observer takes the place of the parent's observer rather than
    // running beside it.
    override fun initLife(lifecycle: Lifecycle) {
        viewModel.botListLiveData.observe(this) {

            adapter.setList(it)
            binding.flLoading.isGone = true

            // Total number of bots over all groups
            onBotCount.invoke(ChatBotHelper.readSavedGroups()?.run {
                mutableListOf<ChatBot>().apply {
                    this@run.forEach {
                        it.bots?.let { it1 -> addAll(it1) }
                    }
                }.size
            } ?: 0)

        }
    }

    override fun initView() {
        super.initView()

        binding.tvSubscribe.setOnClickListener {
            FlowUtils.logAnalyticsEvent("AssistantsPageSub_Click")
            SubscribeActivity.start(requireContext(), "list_banner")
        }
    }


    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so the banner disappears once a purchase becomes active.
        binding.tvSubscribe.isVisible = !SubscribeRepository.hasActivePurchase
        viewModel.getBotGroupList()
        NetStateChangeReceiver.getInstance().registerListener(netObserver)
    }

    override fun onPause() {
        super.onPause()
        // Removal goes straight to the listeners collection instead of through a call paired with
        // registerListener.
        NetStateChangeReceiver.getInstance().listeners.remove(netObserver)
    }

}
