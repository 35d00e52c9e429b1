/*
 * Generic envelope that pairs a numeric code and message with typed data.
 */
package com.torvavel.browser.data

data class ApiResponse<T>(
    val code: Int,
    val data: T,
    val message: String
)
