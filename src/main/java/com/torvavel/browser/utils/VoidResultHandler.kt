/*
 * Callback for a Void result that does nothing with it.
 */
package com.torvavel.browser.utils

object VoidResultHandler : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
    }

}
