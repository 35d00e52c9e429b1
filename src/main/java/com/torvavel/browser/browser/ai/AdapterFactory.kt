/*
 * Supplies a new BotFragment.Adapter on each call, used as the fragment's lazy adapter
 * initializer.
 */
package com.torvavel.browser.browser.ai

internal class AdapterFactory : () -> BotFragment.Adapter {

    override fun invoke(): BotFragment.Adapter {
        return BotFragment.Adapter()
    }
}
