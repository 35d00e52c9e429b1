/*
 * One Room row holding logged content, a tag and its time.
 */
package com.torvavel.linearflow.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FlowLogData(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    val content: String,
    val tag: String,
    val timeMillis: Long,
    val timeDateStr: String,

)
