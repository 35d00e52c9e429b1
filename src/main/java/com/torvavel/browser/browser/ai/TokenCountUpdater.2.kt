package com.torvavel.browser.browser.ai

/**
 * Callback that shows the new count and redraws the whole list.
 */
class TokenCountUpdater(
    private val fragment: AIFragment,
    private val adapter: AIFragment.AIAdapter,
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        fragment.binding.tvTokenCount.text = count.toString()
        adapter.notifyDataSetChanged()
    }
}
