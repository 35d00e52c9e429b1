@file:JvmName("a")

package androidx.sqlite.db

import android.annotation.SuppressLint

/**
 * Always throws, and no statement is run on the database.
 */
fun a(database: SupportSQLiteDatabase, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<out Any?>?) {
    throw UnsupportedOperationException()
}

/**
 * Always false, whatever state the database is in.
 */
fun b(database: SupportSQLiteDatabase): Boolean = false
