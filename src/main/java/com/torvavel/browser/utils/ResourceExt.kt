package com.torvavel.browser.utils

/**
 * Kotlin shorthands for AndroidUtils: a colour resource id to its colour, dp to pixels.
 */
@get:JvmName("color")
val Int.color: Int
    get() = AndroidUtils.getColor(this)

fun Int.getColor(): Int = AndroidUtils.getColor(this)

fun Float.dpToPx(): Int = AndroidUtils.dpToPx(this)
