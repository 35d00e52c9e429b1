/*
 * Shows a bottom sheet listing configuration options for one chat bot, identified by the integer
 * under ARGUMENT_INT_BOT. initData shows a loading dialog and asks the view model for the config.
 * The observer registered in initLife hides the loading dialog and fills the adapter when the list
 * arrives. On dismiss, the adapter's selected key-value pairs are saved per bot in BotConfigCache.
 * On destroy, the adapter's list is passed to dataCallback.
 */
package com.torvavel.browser.dialog

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvavel.browser.browser.ai.AIInputAdapter
import com.torvavel.browser.browser.ai.AIViewModel
import com.torvavel.browser.data.ChatBotConfig
import com.torvavel.browser.databinding.ChatAiOptionDialogBinding
import com.torvavel.browser.utils.BotConfigCache
import com.torvavel.browser.utils.ChatBotHelper
import com.torvavel.browser.utils.dpToPx
import com.torvavel.browser.utils.getColor
import com.torvavel.browser.widget.MarginDecoration
import com.torvavel.linearflow.gson.lazyDefault
import com.torvavel.linearflow.gson.logAnalyticsEvent

class ChatOptionDialog : BaseSheetDialog<ChatAiOptionDialogBinding>() {

    companion object {
        const val ARGUMENT_INT_BOT = "bot"
        const val ARGUMENT_MAP_PARAMS = "params"
        const val ARGUMENT_INT_BOT_NAME = "bot_name"
    }

    /**
     * Scoped to this sheet rather than to the host activity.
     */
    val viewModel by lazyDefault { ViewModelProvider(this)[AIViewModel::class.java] }

    val adapter by lazyDefault { AIInputAdapter() }

    var dataCallback: (List<ChatBotConfig>) -> Unit = {}

    /**
     * Falls back to 0 when the sheet has no arguments or the key is absent.
     */
    val bot by lazyDefault { arguments?.getInt(ARGUMENT_INT_BOT, 0) ?: 0 }

    override fun initViewBinding(): ChatAiOptionDialogBinding {
        return ChatAiOptionDialogBinding.inflate(layoutInflater)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun initData() {
        super.initData()
        loadingDialog.show()
        viewModel.getBotConfig(bot)
    }

    override fun initLife(lifecycle: Lifecycle) {
        super.initLife(lifecycle)
        // Observing with the sheet as owner ties delivery to its lifecycle. Each emission closes
        // the loading dialog and hands the whole list to adapter.setList.
        viewModel.botConfigListLiveData.observe(this, Observer {
            loadingDialog.dismiss()
            adapter.setList(it)
        })
    }

    override fun initView() {
        super.initView()
        logAnalyticsEvent("AssistantConfig_View")
        // An unknown bot id leaves the title text and color as laid out.
        ChatBotHelper.findBotById(bot)?.let {
            binding.tvTitle.setText(it.name)
            binding.tvTitle.setTextColor(it.getBotColor().getColor())
        }
        binding.rvList.addItemDecoration(MarginDecoration(8f.dpToPx(), 12f.dpToPx(), 0))
        binding.rvList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.rvList.setAdapter(adapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Receives the list as the adapter holds it at destruction. The default callback ignores
        // it.
        dataCallback.invoke(adapter.getData())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Each entry is stored separately under this bot's id. An empty map saves nothing.
        var map = adapter.getParamKey()
        for ((key, value) in map) {
            BotConfigCache.saveSelectedConfig(bot, key, value)
        }
        map.toString()
    }

    override fun onPause() {
        super.onPause()

    }
}
