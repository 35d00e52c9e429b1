/*
 * Handles the regenerate and speak rows of ChatMenuDialog. Index 0 calls regenerate() and any
 * other index calls read(), after which the menu is dismissed.
 */
package com.torvavel.browser.dialog

import android.view.View

class MenuSpeechListener(
    private val menu: ChatMenuDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                menu.callback.regenerate()
                menu.dismiss()
            }

            else -> {
                menu.callback.read()
                menu.dismiss()
            }
        }
    }
}
