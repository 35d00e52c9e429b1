/*
 * Removes the host's SecuritySetPwdFragment, found by its class-name tag, with a fade animation,
 * and does nothing when none is attached. commitNow applies the removal before invoke returns, so
 * a later lookup no longer finds it.
 */
package com.torvavel.browser.browser.tab

import com.torvavel.browser.R
import com.torvavel.browser.browser.security.SecuritySetPwdFragment

class HideSetPwdAction(private val host: TabHostFragment) : () -> Unit {
    override fun invoke() {
        host.run {
            val tag = SecuritySetPwdFragment::class.java.name
            val fragment = childFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                    remove(fragment)
                }.commitNow()
            }
        }

    }
}
