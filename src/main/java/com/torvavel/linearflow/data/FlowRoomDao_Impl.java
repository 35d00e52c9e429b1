/*
 * Runs FlowRoomDao's statements on the FlowLogData table of the RoomDatabase it is given. Inserts
 * go through an EntityInsertionAdapter and the delete through a reusable shared statement, each
 * inside its own transaction. The two read methods return LiveData built by the database's
 * invalidation tracker. Each query runs when the LiveData is observed and runs again after any
 * write to FlowLogData, and readLogs turns each cursor into a list.
 */
package com.torvavel.linearflow.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of FlowRoomDao, in the form Room generates. The LiveData queries run on
 * Room's query executor and emit again whenever FlowLogData changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FlowRoomDao_Impl implements FlowRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FlowLogData> __insertionAdapterOfFlowLogData;

  // Holds one compiled DELETE, handed out by acquire and release, so repeated calls do not
  // recompile it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLog;

  public FlowRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlowLogData = new EntityInsertionAdapter<FlowLogData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so that AUTOINCREMENT assigns the next id.
        // FlowLogger passes 0, so its rows get increasing ids in insertion order. Any other id is
        // stored as given, and a duplicate id aborts the insert with an exception.
        return "INSERT OR ABORT INTO `FlowLogData` (`id`,`content`,`tag`,`timeMillis`,`timeDateStr`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final FlowLogData entity) {
        // Positions 1 to 5 follow the column list in the INSERT, so adding a column means changing
        // both.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getContent());
        statement.bindString(3, entity.getTag());
        statement.bindLong(4, entity.getTimeMillis());
        statement.bindString(5, entity.getTimeDateStr());
      }
    };
    this.__preparedStmtOfDeleteAllLog = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM FlowLogData";
        return _query;
      }
    };
  }

  @Override
  public void insertLog(final FlowLogData log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlowLogData.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLog() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it returns to the pool even when the
    // delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLog.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllLog.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FlowLogData>> getAllLog() {
    final String _sql = "SELECT * FROM FlowLogData ORDER BY id ASC";
    // A pooled query with no arguments. The callable below holds it for as long as the LiveData
    // lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The array names the tables whose
    // changes rerun call().
    return __db.getInvalidationTracker().createLiveData(new String[] {"FlowLogData"}, false, new Callable<List<FlowLogData>>() {
      @Override
      @Nullable
      public List<FlowLogData> call() throws Exception {
        return readLogs(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FlowLogData>> getAllLog(final String tag) {
    final String _sql = "SELECT * FROM FlowLogData WHERE tag = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The tag is bound once here, so every rerun of this LiveData filters by the same tag.
    _statement.bindString(_argIndex, tag);
    return __db.getInvalidationTracker().createLiveData(new String[] {"FlowLogData"}, false, new Callable<List<FlowLogData>>() {
      @Override
      @Nullable
      public List<FlowLogData> call() throws Exception {
        return readLogs(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Maps every row of the cursor to a FlowLogData, then closes the cursor.
   */
  private static List<FlowLogData> readLogs(final Cursor _cursor) {
    try {
      // Column positions are looked up once before the loop. A missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
      final int _cursorIndexOfTimeDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDateStr");
      final List<FlowLogData> _result = new ArrayList<FlowLogData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FlowLogData _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final long _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
        final String _tmpTimeDateStr = _cursor.getString(_cursorIndexOfTimeDateStr);
        // The argument order follows the FlowLogData constructor: id, content, tag, timeMillis,
        // timeDateStr.
        _item = new FlowLogData(_tmpId, _tmpContent, _tmpTag, _tmpTimeMillis, _tmpTimeDateStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
