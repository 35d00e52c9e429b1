/*
 * Handles taps on the copy, longer and select rows of ChatMenuDialog. Index 0 copies, 1 lengthens
 * and any other value selects. In every case the callback runs first and the menu is then
 * dismissed.
 */
package com.torvavel.browser.dialog

import android.view.View

class MenuChoiceListener(
    private val menu: ChatMenuDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                menu.callback.copy()
                menu.dismiss()
            }

            1 -> {
                menu.callback.lengthen()
                menu.dismiss()
            }

            else -> {
                menu.callback.select()
                menu.dismiss()
            }
        }
    }
}
