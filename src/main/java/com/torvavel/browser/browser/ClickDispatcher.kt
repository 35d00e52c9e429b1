/*
 * Routes a click to one of several screens chosen by the integer id, casting the stored target to
 * the type that branch expects. The target must match its id's type or the cast throws
 * ClassCastException; an id with no branch does nothing.
 */
package com.torvavel.browser.browser

import android.text.TextUtils
import android.view.View
import com.torvavel.adlibrary.RewardedAdManager
import com.torvavel.browser.browser.mark.HistoryActivity
import com.torvavel.browser.browser.tab.TabWebController
import com.torvavel.browser.dialog.ChatInputDialog
import com.torvavel.browser.dialog.PickerDialog
import com.torvavel.browser.dialog.PreReviewDialog
import com.torvavel.linearflow.gson.FlowUtils

class ClickDispatcher(val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            2 -> HistoryActivity.onClearClicked(target as HistoryActivity, v)
            4 -> (target as TabWebController).menu.show()
            5 -> { val dialog = target as ChatInputDialog
        // Trimming every char up to ' ' strips spaces and control characters, so input of only
        // whitespace counts as empty and the dialog stays open.
        val text = dialog.binding.etInput.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(text)) {
            dialog.binding.etInput.setText("")
            dialog.onSubmit(text)
            dialog.dismiss()
        }
    }
            6 -> { val dialog = target as PreReviewDialog; dialog.dismiss() }
            7 -> { val dialog = target as PickerDialog
        FlowUtils.logAnalyticsEvent("TokenPopUpGetToken_Click")
        dialog.loadingDialog.value.show()
        RewardedAdManager.showRewardedAdOrLoad(dialog.hostActivity, PickerDialog.TokenPopupCallback(dialog))
    }
        }
    }
}
