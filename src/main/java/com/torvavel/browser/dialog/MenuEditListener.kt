/*
 * Handles taps on the share, shorter and delete rows of ChatMenuDialog. Index 0 shares, 1 shortens
 * and any other value deletes. In every case the callback runs before the menu is dismissed.
 */
package com.torvavel.browser.dialog

import android.view.View

class MenuEditListener(
    private val menu: ChatMenuDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                menu.callback.share()
                menu.dismiss()
            }

            1 -> {
                menu.callback.shorten()
                menu.dismiss()
            }

            else -> {
                menu.callback.delete()
                menu.dismiss()
            }
        }
    }
}
