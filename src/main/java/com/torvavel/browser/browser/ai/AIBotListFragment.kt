/*
 * Shows chat bots in a six-column grid that mixes title rows with bot cards, where each item's
 * groupCount sets how wide it is. The view model's botListLiveData fills the adapter and hides the
 * loading overlay; subclasses choose which list to request. Tapping a bot card passes its ChatBot
 * to func.
 */
package com.torvavel.browser.browser.ai

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseFragment
import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.data.ChatBotItem
import com.torvavel.browser.databinding.AiBotGroupTemViewBinding
import com.torvavel.browser.databinding.AiBotTitleViewBinding
import com.torvavel.browser.databinding.ListFragmentBinding
import com.torvavel.browser.widget.BotGroupDecorator

/**
 * func defaults to a no-op, so bot taps do nothing unless a caller supplies one.
 */
open class AIBotListFragment(val func: (ChatBot) -> Unit = {}) : BaseFragment<ListFragmentBinding>() {

    // Six columns lets the span sizes 6, 3 and 2 fit exactly one, two or three items per row.
    private val layoutManager by lazy { GridLayoutManager(context, 6) }
    val adapter by lazy { Adapter() }

    // ViewModelProvider(this) scopes the view model to this fragment, so each list fragment
    // instance gets its own AIViewModel.
    val viewModel: AIViewModel by lazy {
        ViewModelProvider(this).get(AIViewModel::class.java)
    }

    override fun initViewBinding(): ListFragmentBinding {
        return ListFragmentBinding.inflate(layoutInflater)
    }

    override fun initLife(lifecycle: Lifecycle) {
        super.initLife(lifecycle)


        viewModel.botListLiveData.observe(this) {

            adapter.setList(it)
            binding.flLoading.isGone = true
        }

    }

    override fun initView() {
        super.initView()
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // With groupCount 1 an item fills the row (6 of 6), and with 2 it takes half (3).
                // Any other value, including 0 or 4, takes a third (2).
                return when (adapter.getItem(position).groupCount) {
                    1 -> 6
                    2 -> 3
                    else -> 2
                }
            }
        }

        binding.rvList.addItemDecoration(BotGroupDecorator())
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = this.adapter


    }

    
    // The view types 0 (bot card) and 1 (title) must match the itemType values that ChatBotItem
    // reports, or convert falls through without binding.
    inner class Adapter : BaseMultiItemQuickAdapter<ChatBotItem, BaseViewHolder>(null) {
        init {
            addItemType(0, R.layout.ai_bot_group_tem_view)
            addItemType(1, R.layout.ai_bot_title_view)
        }

        override fun convert(holder: BaseViewHolder, item: ChatBotItem) {
            when (item.itemType) {
                0 -> {

                    val binding = AiBotGroupTemViewBinding.bind(holder.itemView)
                    // The name, count text, click handler and card colour all come from the bot.
                    // The colour is a resource id from getBotBgColor, resolved through
                    // ContextCompat.
                    item.bot?.let { bot ->
                        binding.tvName.text = bot.name
                        binding.root.setOnClickListener { func.invoke(bot) }
                        binding.tvCount.text = bot.getServiceCountStr()
                        binding.cardView.setCardBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                bot.getBotBgColor()
                            )
                        )

                    }
                }

                // Title rows only set their text and have no click handling.
                1 -> {
                    val binding = AiBotTitleViewBinding.bind(holder.itemView)
                    item.title?.let {
                        binding.tvTitle.text = it
                    }
                }
            }
        }
    }
}
