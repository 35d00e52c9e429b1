/*
 * Reuses the bot list to show recently used bots. It hides the subscribe banner and requests
 * getRecentBotList on every resume.
 */
package com.torvavel.browser.browser.ai

import androidx.core.view.isGone
import com.torvavel.browser.data.ChatBot

class AIBotListHistoryFragment(func: (ChatBot) -> Unit = {}) : AIBotListFragment(func) {

    override fun initView() {
        super.initView()
        binding.tvSubscribe.isGone = true
    }


    override fun onResume() {
        super.onResume()
        viewModel.getRecentBotList()
    }

}
