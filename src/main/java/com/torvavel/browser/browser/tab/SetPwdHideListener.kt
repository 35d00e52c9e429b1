/*
 * Hides the set-password prompt on any result, true or false.
 */
package com.torvavel.browser.browser.tab

class SetPwdHideListener(private val funcHideSetPwd: HideSetPwdAction) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        funcHideSetPwd.invoke()
    }

}
