/*
 * Dialog that shows a chat bot's logo, name, greeting, service count and suggested prompts, and
 * reports the user's choice through onSubmit. onWindowAttached fills in everything. Tapping a
 * suggestion passes that suggestion's text, and tapping submit passes an empty string. In both
 * cases the dialog then dismisses itself.
 */
package com.torvavel.browser.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvavel.browser.R
import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.databinding.ChatAiBotDetailFragmentBinding
import com.torvavel.browser.databinding.ChatAiSuggestionItemViewBinding
import com.torvavel.browser.utils.color
import com.torvavel.browser.utils.dpToPx
import com.torvavel.browser.widget.MarginDecoration

class ChatBotDialog(
    val bot: ChatBot,
    context: Context,
    private val onSubmit: (bot: ChatBot, tip: String) -> Unit
) :
    BaseDialog<ChatAiBotDetailFragmentBinding>(context) {

    override fun createBinding(): ChatAiBotDetailFragmentBinding {
        return ChatAiBotDetailFragmentBinding.inflate(layoutInflater)
    }

    override fun onWindowAttached() {
        // The base binding is cast to this dialog's binding type before its views are used.
        val binding = binding as ChatAiBotDetailFragmentBinding
        Glide.with(binding.ivLogo).load(bot.image).centerCrop()
            .into(binding.ivLogo)
        binding.tvBotName.text = bot.name
        binding.textView.text = bot.greeting
        binding.tvCount.text = bot.getServiceCountStr()
        binding.rvList.addItemDecoration(MarginDecoration(0, 8f.dpToPx(), 8f.dpToPx()))
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = adapter.apply {
            // Each row is one String from bot.tips, which is why the click listener can cast the
            // item back to String.
            setList(bot.tips)
            setOnItemClickListener { adapter, view, position ->
                val tip = adapter.getItem(position) as String
                onSubmit(bot, tip)
                dismiss()
            }
        }
        // The submit button's background takes the bot's own color.
        binding.tvSubmit.delegate.setBackgroundColor(bot.getBotColor().color)
        binding.tvSubmit.setOnClickListener {
            onSubmit(bot, "")
            dismiss()
        }

    }

    /**
     * The base dialog's window setup and layout adjustment are both replaced with no-ops.
     */
    override fun setupWindow() {}

    override fun adjustLayout() {}

    /**
     * Lazy, so one adapter is created the first time onWindowAttached uses it.
     */
    private val adapter: Adapter by lazy {
        Adapter()
    }


    class Adapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_ai_suggestion_item_view) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // The binding is re-bound from the item view on each call rather than cached in the
            // holder.
            ChatAiSuggestionItemViewBinding.bind(holder.itemView).tvContent.text = item
        }
    }
}
