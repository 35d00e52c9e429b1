/*
 * Shows a ProtectDialog, using the given TabFragment's context, when a single click is reported.
 */
package com.torvavel.browser.browser.tab

import android.view.View
import com.torvavel.browser.click.ClickListener
import com.torvavel.browser.dialog.ProtectDialog

class TitleIconClickListener(private val fragment: TabFragment) : ClickListener() {

    override fun onSingleClick(v: View) {
        ProtectDialog(fragment.requireContext()).show()
    }
}
