package com.torvavel.linearflow.okhttp

/**
 * The server's envelope: code 0 means success, data holds the payload and msg the server's text.
 */
class FlowResponse<T>(
    var code: Int = 0,
    var msg: String = "",
    var data: T? = null,
) {
    val isSuccess: Boolean
        get() = code == 0
}
