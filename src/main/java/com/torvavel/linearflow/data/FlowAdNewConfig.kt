/*
 * Holds an id, a note, a string list and an interval value.
 */
package com.torvavel.linearflow.data

data class FlowAdNewConfig(
    val id: Int,
    val ads: List<String>,
    val note: String,
    val interval: Long
)
