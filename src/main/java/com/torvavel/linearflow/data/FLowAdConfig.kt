/*
 * Groups four nullable string lists under reward, banner, inter and open.
 */
package com.torvavel.linearflow.data

data class FLowAdConfig(
    val reward: List<String>?,
    val banner: List<String>?,
    val inter: List<String>?,
    val open: List<String>?,
)
