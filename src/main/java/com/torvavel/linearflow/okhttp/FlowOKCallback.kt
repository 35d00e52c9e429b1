/*
 * Parses a successful OkHttp response body as JSON with the shared Gson into the subclass's type
 * argument, sending FlowResponse results to onSuccess and every other outcome to onError.
 */
package com.torvavel.linearflow.okhttp

import com.torvavel.linearflow.gson.FlowUtils
import java.io.IOException
import java.lang.reflect.ParameterizedType
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

open class FlowOKCallback<T>: Callback {
    override fun onFailure(call: Call, e: IOException) {
        onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // A null body calls neither onSuccess nor onError.
            response.body?.string()?.let {
                try {
                    // Only a subclass with a concrete type argument works here; otherwise this
                    // cast throws and the exception goes to onError.
                    val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                    val t = FlowUtils.getGson().fromJson<Any>(it, type)
                    if (t is FlowResponse<*>) {
                        @Suppress("UNCHECKED_CAST")
                        onSuccess(t as T)
                    } else {
                        onError(Exception("data error"))
                    }
                } catch (e: Exception) {
                    onError(e)
                }
            }
        } else {
            response.close()
            onError(Exception("request failed"))
        }
    }

    open fun onSuccess(t: T) {

    }

    open fun onError(e: Exception) {

    }


}
