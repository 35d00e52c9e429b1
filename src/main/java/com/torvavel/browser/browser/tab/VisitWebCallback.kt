/*
 * Finishes the fire-and-forget visit report from TabViewModel.visitWeb: a successful body is read
 * and discarded, a failed response closed, and network errors ignored.
 */
package com.torvavel.browser.browser.tab

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class VisitWebCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {}
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val body = response.body!!
            body.string()
        } else {
            response.close()
        }
    }
}
