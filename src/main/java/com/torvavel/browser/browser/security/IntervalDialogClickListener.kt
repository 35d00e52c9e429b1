/*
 * Once the interval dialog is confirmed, closes it and shows the label of the stored lock
 * interval. If no option matches, the five-minute label is shown.
 */
package com.torvavel.browser.browser.security

import android.content.DialogInterface

class IntervalDialogClickListener(val activity: SecuritySettingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.settingBinding.tvInterval.setText(
            SecurityConfig.getLockIntervalMillis().let { interval ->
                SecurityConfig.IntervalOption.values().find { it.interval == interval } ?: SecurityConfig.IntervalOption.MINUTE_5
            }.display)
    }
}
