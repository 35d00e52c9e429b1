package com.torvavel.browser.browser.ai

class TokenCountUpdater(private val fragment: AIFragment) : (Int) -> Unit {
    override fun invoke(tokenCount: Int) {
        // Shows the count as plain decimal text.
        fragment.binding.tvTokenCount.text = tokenCount.toString()
    }
}
