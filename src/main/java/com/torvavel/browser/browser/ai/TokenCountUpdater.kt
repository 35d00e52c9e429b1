package com.torvavel.browser.browser.ai

/**
 * Shows the new count; given the adapter, also redraws the whole list.
 */
class TokenCountUpdater(
    private val fragment: AIFragment,
    private val adapter: AIFragment.AIAdapter? = null,
) : (Int) -> Unit {
    override fun invoke(tokenCount: Int) {
        // Shows the count as plain decimal text.
        fragment.binding.tvTokenCount.text = tokenCount.toString()
        adapter?.notifyDataSetChanged()
    }
}
