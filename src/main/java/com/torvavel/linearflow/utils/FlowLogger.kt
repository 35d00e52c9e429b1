package com.torvavel.linearflow.utils

import android.util.Log
import com.torvavel.linearflow.FlowLinear
import com.torvavel.linearflow.data.FlowDataBase
import com.torvavel.linearflow.data.FlowLogData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Keeps the library's log lines as FlowLogData rows for FlowLogActivity, written one at a time off
 * the main thread. With FlowLinear.logDebug set they also go to Logcat.
 */
object FlowLogger {
    private val executor = Executors.newSingleThreadExecutor()

    fun log(tag: String, msg: String) {
        if (FlowLinear.logDebug) {
            Log.d(tag, msg)
        }
        val now = System.currentTimeMillis()
        val dateStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(now))
        executor.execute {
            FlowDataBase.db.dataDao().insertLog(FlowLogData(0, msg, tag, now, dateStr))
        }
    }
}
