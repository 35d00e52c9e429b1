/*
 * Shows the bot catalogue as a grid of section titles and bot tiles, and routes a tapped bot
 * either into the in-tab chat or to AIActivity. The list comes from an activity-scoped AIViewModel
 * and is reloaded on each resume and when the network returns. A tap goes through ChatBotDialog
 * for bots not in the recent list, then onBotSelect, which runs BotSelectTask at once for
 * subscribers or after an interstitial ad. Results from the input and history screens come back
 * through two activity-result launchers.
 */
package com.torvavel.browser.browser.ai

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvavel.adlibrary.AdPosition
import com.torvavel.adlibrary.InterstitialAdManager
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseFragment
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.browser.subscribe.SubscribeRepository
import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.data.ChatBotItem
import com.torvavel.browser.databinding.AiBotGroupTemViewBinding
import com.torvavel.browser.databinding.AiBotTitleViewBinding
import com.torvavel.browser.databinding.ChatAiBotFragmentBinding
import com.torvavel.browser.dialog.ChatBotDialog
import com.torvavel.browser.receiver.NetStateChangeReceiver
import com.torvavel.browser.utils.ChatBotHelper
import com.torvavel.browser.widget.BotGroupDecorator
import com.torvavel.linearflow.gson.lazyDefault
import com.torvavel.linearflow.gson.logAnalyticsEvent
import me.jessyan.autosize.internal.CancelAdapt

class BotFragment : BaseFragment<ChatAiBotFragmentBinding>(), CancelAdapt {

    /**
     * Item type 0 binds a bot tile and type 1 a section title; a null bot or title leaves the
     * inflated or recycled view as it is.
     */
    class Adapter :
        BaseMultiItemQuickAdapter<ChatBotItem, BaseViewHolder>() {

        init {
            addItemType(0, R.layout.ai_bot_group_tem_view)
            addItemType(1, R.layout.ai_bot_title_view)
        }

        override fun convert(holder: BaseViewHolder, item: ChatBotItem) {
            if (item.itemType == 0) {
                val binding = AiBotGroupTemViewBinding.bind(holder.itemView)
                val bot = item.bot
                if (bot != null) {
                    Glide.with(binding.ivLogo)
                        .load(bot.image)
                        .centerCrop()
                        .into(binding.ivLogo)
                    binding.tvName.setText(bot.name)
                    binding.viewLine.setBackgroundColor(
                        com.torvavel.browser.utils.AndroidUtils.getColor(
                            bot.getBotColor()
                        )
                    )
                    binding.tvCount.setText(bot.getServiceCountStr())
                }
            } else if (item.itemType == 1) {
                val binding = AiBotTitleViewBinding.bind(holder.itemView)
                val title = item.title
                if (title != null) {
                    binding.tvTitle.setText(title)
                }
            }
        }

    }

    /**
     * Set by BotSelectTask and read when the input screen returns, so an input result is dropped
     * while no bot has been selected.
     */
    internal var currentBot: ChatBot? = null

    /**
     * Obtained from the activity's ViewModelProvider, so the bot list, gpt type and chat history
     * are shared with anything else that gets AIViewModel from the same activity.
     */
    internal val viewModel by lazyDefault { ViewModelProvider(requireActivity()).get(AIViewModel::class.java) }

    private val adapter by lazyDefault(AdapterFactory())
    /**
     * Six spans let a tile take the full width (6) or half of it (3); see the span lookup in
     * initView.
     */
    private val layoutManager by lazyDefault { GridLayoutManager(context, 6) }
    private lateinit var inputLauncher: ActivityResultLauncher<Intent>
    private lateinit var recentLauncher: ActivityResultLauncher<Intent>

    override fun initLife(lifecycle: Lifecycle) {
        viewModel.botListLiveData.observe(this) {
            adapter.setList(it)
            // The loading overlay stays visible until the first list arrives.
            binding.flLoading.visibility = View.GONE
        }
    }

    private fun onInputResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Missing extras fall back to gpt type 3, empty text and null params.
            val gpt = result.data?.getIntExtra("gpt", 3) ?: 3
            val text = result.data?.getStringExtra("content") ?: ""
            val params = result.data?.getSerializableExtra("params") as HashMap<String, String>?
            currentBot?.let { bot ->
                if (bot.id == ChatBotHelper.getDefaultBot().id) {
                    viewModel.gptTypeLiveData.value = gpt
                    viewModel.loadChatHistory(bot.id, ChatSendTask(this, bot, text, params))
                } else {
                    AIActivity.start(requireContext(), bot.id, gpt, text)
                }
            }
        }
    }

    private fun onRecentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // This is null only when no data came back; a missing extra yields 0, which is then
            // compared with the default bot's id.
            val id = result.data?.getIntExtra("bot", 0)
            id?.let { botId ->
                if (botId != ChatBotHelper.getDefaultBot().id) {
                    AIActivity.start(requireContext(), botId, 0, null)
                } else {
                    switchTab(LaunchActivity.TabPage.TAB_AI.tag)
                }
            }
        }
    }

    /**
     * Has no effect unless the host activity is LaunchActivity.
     */
    internal fun switchTab(tag: String) {
        if (this@BotFragment.requireActivity() is LaunchActivity) {
            (requireActivity() as LaunchActivity).selectTab(tag, true)
        }
    }

    override fun initView() {
        super.initView()
        binding.ivHistory.setOnClickListener {
            val intent = Intent(requireActivity(), BotHistoryActivity::class.java)
            recentLauncher.launch(intent)
            requireActivity().overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_stay)
        }
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                // A group with a single bot spans all 6 columns; otherwise each tile takes 3,
                // giving two per row.
                return if (item.groupCount == 1) 6 else 3
            }
        })
        binding.rvList.addItemDecoration(BotGroupDecorator())
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, i ->
            adapter.getItem(i).bot?.let { bot ->
                val ids = ChatBotHelper.loadRecentBotIds()
                // A bot not yet in the recent list (or when no list exists) first shows the
                // dialog, whose callback calls onBotSelect; a recent bot goes straight there with
                // no suggestion.
                if (ids == null || !ids.contains(bot.id)) {
                    ChatBotDialog(bot, requireContext(), BotSelectCallback(this, bot)).show()
                } else {
                    onBotSelect(bot, null)
                }
            }
        }

        // The Activity Result API requires registration before the fragment is started, so these
        // calls belong in setup code and not in click handlers.
        inputLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onInputResult(it)
        }
        recentLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onRecentResult(it)
            }
    }

    override fun onResume() {
        super.onResume()
        "AssistantTab_View".logAnalyticsEvent()
        viewModel.getBotGroupList()
        // Replace any previously registered listeners with this fragment's one
        val receiver = NetStateChangeReceiver.getInstance()
        receiver.listeners.clear()
        receiver.registerListener(netObserver)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so only a resumed fragment reloads on
        // reconnect.
        NetStateChangeReceiver.getInstance().listeners.remove(netObserver)
    }

    /**
     * A regained network reloads the bot list; a lost network is ignored.
     */
    val netObserver = object : NetStateChangeReceiver.NetworkStateListener {
        override fun onNetworkAvailable() {
            viewModel.getBotGroupList()
        }

        override fun onNetworkLost() {

        }

    }

    internal fun onBotSelect(bot: ChatBot, suggestion: String?) {
        val task = BotSelectTask(this, bot, suggestion)
        // Subscribers run the task immediately; others get an interstitial, and
        // InterstitialCallback runs the task when the ad fails to show or is dismissed.
        if (SubscribeRepository.hasActivePurchase) {
            task()
        } else {
            InterstitialAdManager.getInstance().showInterstitial(
                AdPosition.INTERSTITIAL,
                requireActivity(),
                true,
                InterstitialCallback(task)
            )
        }
    }

    override fun initViewBinding(): ChatAiBotFragmentBinding {
        return ChatAiBotFragmentBinding.inflate(layoutInflater)
    }
}
