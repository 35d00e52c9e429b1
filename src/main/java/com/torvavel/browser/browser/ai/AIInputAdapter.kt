/*
 * Renders each ChatBotConfig as a titled row of selectable value chips and collects the chosen
 * values. convert rebuilds the chips from the item's confValue1 list on every bind. A chip click
 * writes the select flags back into the model entries, so the choice survives rebinding.
 * getParamKey later reads those flags to build the key/value map.
 */
package com.torvavel.browser.browser.ai

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.children
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvavel.browser.R
import com.torvavel.browser.data.ChatBotConfig
import com.torvavel.browser.data.ChatBotConfigValue
import com.torvavel.browser.databinding.AiBotConfigItemViewBinding
import com.torvavel.browser.databinding.AiBotConfigValueItemViewBinding

class AIInputAdapter :
    BaseQuickAdapter<ChatBotConfig, BaseViewHolder>(R.layout.ai_bot_config_item_view) {

    /**
     * Maps each confKey to the value of its first selected entry, or to an empty string when
     * nothing is selected or confValue1 is null; a repeated confKey keeps the later config's
     * value.
     */
    fun getParamKey(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        data.forEach {
            map[it.confKey] = it.confValue1?.find { v -> v.select }?.value ?: ""
        }
        return map
    }

    override fun convert(holder: BaseViewHolder, item: ChatBotConfig) {
        val binding = AiBotConfigItemViewBinding.bind(holder.itemView)
        binding.tvTitle.setText(item.confName)
        // Recycled holders still hold chips from the item they showed before, so the old chips are
        // cleared before new ones are added.
        binding.flowLayout.removeAllViews()
        item.confValue1?.forEach {
            val valueBinding =
                AiBotConfigValueItemViewBinding.inflate(LayoutInflater.from(context))
            binding.flowLayout.addView(valueBinding.root)
            if (it.select) {
                valueBinding.tvValue.setBackgroundResource(R.drawable.bg_input_corner_4_border_white)
            } else {
                valueBinding.tvValue.setBackgroundResource(R.drawable.bg_input_corner_4)
            }
            valueBinding.tvValue.setText(it.value)
            // Chips are matched by text, and index i addresses confValue1, which lines up because
            // chips were added in list order; every entry whose text equals the tapped value ends
            // up selected.
            valueBinding.tvValue.setOnClickListener { v ->
                binding.flowLayout.children.forEachIndexed { i, view ->
                    val tv = view as TextView
                    if (tv.text.toString() == it.value) {
                        item.confValue1?.get(i)?.select = true
                        tv.setBackgroundResource(R.drawable.bg_input_corner_4_border_white)
                    } else {
                        item.confValue1?.get(i)?.select = false
                        tv.setBackgroundResource(R.drawable.bg_input_corner_4)
                    }
                }
            }
        }
    }
}
