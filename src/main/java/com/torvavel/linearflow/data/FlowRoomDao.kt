package com.torvavel.linearflow.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Log rows in insertion order. Writes must run off the main thread.
 */
@Dao
interface FlowRoomDao {
    @Insert
    fun insertLog(log: FlowLogData)

    @Query("SELECT * FROM FlowLogData ORDER BY id ASC")
    fun getAllLog(): LiveData<List<FlowLogData>>

    @Query("SELECT * FROM FlowLogData WHERE tag = :tag ORDER BY id ASC")
    fun getAllLog(tag: String): LiveData<List<FlowLogData>>

    @Query("DELETE FROM FlowLogData")
    fun deleteAllLog()
}
