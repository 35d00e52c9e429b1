/*
 * Turns a banner JSON reply into FlowData and decides whether to show it as a dialog.
 * parseFlowData fills fields only when code is 0. A missing key throws, the exception is caught,
 * and the partly filled object is still returned. showFlowDialog checks the title, the installed
 * state, the expiry and the interval since the last shown time kept in FlowPrefs. Only when all of
 * these pass does it post the dialog to the main thread.
 */
package com.torvavel.linearflow

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvavel.browser.utils.ActivityLifecycleTracker
import com.torvavel.linearflow.data.FlowData
import org.json.JSONObject

object FlowNet {
    fun parseFlowData(content: String?): FlowData {
        val flowData = FlowData()
        try {
            // A null content becomes an empty string, which JSONObject rejects, so it ends up in
            // the catch.
            val resultObj = JSONObject(content ?: "")
            val code = resultObj.optInt("code")
            if (code == 0) {
                // A missing or non-object data returns the FlowData untouched.
                val dataObj = resultObj.optJSONObject("data") ?: return flowData
                // Unlike optInt above, getLong and getString throw on a missing key, which stops
                // filling at that point.
                val expired = dataObj.getLong("expired")
                val interval = dataObj.getLong("interval")
                val appInfoObj = dataObj.getJSONObject("appInfo")
                flowData.title = appInfoObj.getString("app_name")
                flowData.subTitle = appInfoObj.getString("description")
                flowData.img = appInfoObj.getString("banner")
                flowData.icon = appInfoObj.getString("logo")
                flowData.action = appInfoObj.getString("btn_name")
                flowData.actionUrl = appInfoObj.getString("gp_link")
                flowData.packageName = appInfoObj.getString("package_name")
                flowData.exceedTime = expired
                flowData.intervalTime = interval
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flowData
    }

    fun showFlowDialog(dialogListener: FlowDialogListener?, flowData: FlowData) {
        // An empty title is taken to mean nothing usable was parsed.
        if (TextUtils.isEmpty(flowData.title)) {
            return
        }
        // An already installed package is skipped unless showInstalledBanner is set.
        if (FlowLinear.HttpClientHolder.isAppInstalled(
                FlowLinear.HttpClientHolder.getContext(), flowData.packageName
            ) && !FlowLinear.showInstalledBanner
        ) {
            return
        }
        val exceedTime = flowData.exceedTime
        val intervalTime = flowData.intervalTime
        val currentTimeMillis = System.currentTimeMillis()
        // exceedTime is in seconds
        if (currentTimeMillis > exceedTime * 1000) {
            return
        }
        val lastShowTimeStr = FlowPrefs.getPref("flow_dialog_last_show_time")
        // With no stored time, lastShowTime is 0, so the first dialog is never held back by the
        // interval.
        val lastShowTime = if (TextUtils.isEmpty(lastShowTimeStr)) 0L else lastShowTimeStr.toLong()
        // intervalTime is in hours
        if (currentTimeMillis - lastShowTime < intervalTime * 1000L * 60 * 60) {
            return
        }
        // This can be called from an OkHttp worker thread, so the dialog is posted to the main
        // thread. The dialog needs an Activity window, so the newest live activity shows it.
        Handler(Looper.getMainLooper()).post {
            val activity = ActivityLifecycleTracker.instance.activities.lastOrNull() ?: return@post
            // The time is written only once an activity exists, so a skipped post does not start a
            // new interval.
            FlowPrefs.putPref("flow_dialog_last_show_time", currentTimeMillis.toString())
            FlowDialog(activity, dialogListener).apply { data = flowData }.show()
        }
    }
}
