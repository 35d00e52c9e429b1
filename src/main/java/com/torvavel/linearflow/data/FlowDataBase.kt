/*
 * Room database with a single FlowLogData table, reached through dataDao. The companion builds db
 * when it is first accessed, so HttpClientHolder must already supply a context by then.
 */
package com.torvavel.linearflow.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torvavel.linearflow.FlowLinear

@Database(
    entities = [FlowLogData::class],
    version = 1,
    exportSchema = true
)
abstract class FlowDataBase : RoomDatabase() {
    abstract fun dataDao(): FlowRoomDao

    companion object {
        val db: FlowDataBase = Room.databaseBuilder(
            FlowLinear.HttpClientHolder.getContext(),
            FlowDataBase::class.java,
            "flow_library_db"
        ).build()
    }
}
