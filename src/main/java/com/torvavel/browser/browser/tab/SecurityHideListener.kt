/*
 * Hides the lock screen only when the result is true; false leaves it shown.
 */
package com.torvavel.browser.browser.tab

class SecurityHideListener(private val funcHideSecurity: HideSecurityAction) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success){
            funcHideSecurity.invoke()
        }
    }

}
