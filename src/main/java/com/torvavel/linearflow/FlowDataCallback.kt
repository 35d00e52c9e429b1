/*
 * Handles an OkHttp banner reply: a successful body is parsed, cached raw under
 * "flow_banner_data", then handed to FlowNet.showFlowDialog without a listener.
 */
package com.torvavel.linearflow

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FlowDataCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.message
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val responseBody = response.body
            // string() reads the whole body once, so the raw text is kept for caching.
            val respStr = responseBody!!.string()
            val flowData = FlowNet.parseFlowData(respStr)
            FlowPrefs.putPref("flow_banner_data", respStr)
            FlowNet.showFlowDialog(null, flowData)
        } else {
            response.toString()
            response.close()
        }
    }

}
