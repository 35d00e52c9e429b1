/*
 * Maps the browser's entities (tabs, bookmarks, search and visit history, downloads, chat messages
 * and subscription status) to SQLite through Room. The constructor builds one insertion, deletion
 * or update adapter per entity operation and one shared statement per fixed bulk query; the write
 * methods then only open a transaction, hand the entity to the right adapter and commit. Read
 * methods fill a pooled query object, copy each cursor row into a new entity and always close the
 * cursor and release the query in a finally block. Chat lists and maps pass through the two
 * converter objects as text in both directions. Each method first checks that no suspending
 * transaction is in progress, because every call here blocks.
 */
package com.torvavel.browser.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.browser.data.Chat;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.data.History;
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.data.SearchHistory;
import com.torvavel.browser.data.SubscriptionStatus;
import com.torvavel.browser.data.Tab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every field is final and set once in the constructor, and no method keeps state between calls,
 * so one instance can serve all callers; transaction state lives in the database object, not here.
 */
public final class DataDao_Impl implements DataDao {
    /**
     * Every method and every adapter and shared statement below uses this one database, so the
     * transactions opened by the write methods cover the statements those adapters run.
     */
    public final RoomDatabase database;

    /**
     * Used only by insertTab, which needs the new row id back, so it goes through
     * insertAndReturnId rather than the batch insert used for marks and histories.
     */
    public final EntityInsertionAdapter<Tab> tabInsertionAdapter;

    /**
     * Turns a Chat's botGuide list into one text column and back; the chat insert and update
     * adapters and all three chat read paths share this single instance.
     */
    public final Chat.ListConverter listConverter = new Chat.ListConverter();

    /**
     * Does the same for the chatParam map: mapToString when writing a Chat, stringToMap when
     * rebuilding one from a cursor row.
     */
    public final Chat.MapConverter mapConverter = new Chat.MapConverter();

    /**
     * Takes a varargs batch in insertMarks, so several bookmarks are written through one compiled
     * statement inside one transaction.
     */
    public final EntityInsertionAdapter<Mark> markInsertionAdapter;

    public final EntityInsertionAdapter<SearchHistory> searchHistoryInsertionAdapter;

    public final EntityInsertionAdapter<History> historyInsertionAdapter;

    public final EntityInsertionAdapter<Download> downloadInsertionAdapter;

    public final EntityInsertionAdapter<Chat> chatInsertionAdapter;

    /**
     * The one insertion adapter that uses INSERT OR REPLACE, so writing a status whose primaryKey
     * already exists overwrites that row instead of failing.
     */
    public final EntityInsertionAdapter<SubscriptionStatus> subscriptionStatusInsertionAdapter;

    /**
     * Each deletion adapter binds only the entity's id, so the other fields of the object passed
     * in play no part in which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<Tab> tabDeletionAdapter;

    public final EntityDeletionOrUpdateAdapter<Mark> markDeletionAdapter;

    public final EntityDeletionOrUpdateAdapter<SearchHistory> searchHistoryDeletionAdapter;

    public final EntityDeletionOrUpdateAdapter<History> historyDeletionAdapter;

    public final EntityDeletionOrUpdateAdapter<Download> downloadDeletionAdapter;

    /**
     * Update adapters rewrite every column of the row whose id equals the object's id; fields left
     * null or zero on the object overwrite the stored values with NULL or zero.
     */
    public final EntityDeletionOrUpdateAdapter<Tab> tabUpdateAdapter;

    public final EntityDeletionOrUpdateAdapter<Download> downloadUpdateAdapter;

    public final EntityDeletionOrUpdateAdapter<Chat> chatUpdateAdapter;

    /**
     * Shared statements hold fixed SQL that is compiled when first acquired and then reused; each
     * method that uses one must release it after the transaction ends so the next call can take it
     * again.
     */
    public final SharedSQLiteStatement deleteAllTabsStatement;

    public final SharedSQLiteStatement deleteAllMarksStatement;

    /**
     * Takes two arguments, the new name first and the url to match second, in that order of
     * placeholders.
     */
    public final SharedSQLiteStatement updateSearchHistoryNameStatement;

    /**
     * Its url argument is matched by substring, not equality, so one call can change many history
     * rows.
     */
    public final SharedSQLiteStatement updateHistoryIconUrlStatement;

    public final SharedSQLiteStatement deleteAllHistoriesStatement;

    public final SharedSQLiteStatement deleteAllSubscriptionStatusesStatement;

    /**
     * Only builds adapters and statements: no SQL runs here, each object just supplies its query
     * text and, for adapters, how an entity's fields map onto that query's placeholders.
     */
    public DataDao_Impl(RoomDatabase __db) {
        this.database = __db;
        this.tabInsertionAdapter = new EntityInsertionAdapter<Tab>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Tab value) {
                // Bind positions follow the column list in createQuery below, 1 id through 9
                // activeTime; changing the order on one side without the other writes values into
                // the wrong columns.
                statement.bindLong(1, value.getId());
                // Android's bindString refuses a null value, so every nullable string takes this
                // branch and is stored as SQL NULL instead.
                if (value.getTAG() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTAG());
                }
                if (value.getOriginUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOriginUrl());
                }
                if (value.getCurrentUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCurrentUrl());
                }
                if (value.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getName());
                }
                // Booleans are stored as 1 or 0; the readers below turn any nonzero value back
                // into true.
                final int _tmp = value.isPrivate() ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (value.getUrlIconUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getUrlIconUrl());
                }
                final int _tmp_1 = value.isActive() ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                // activeTime is bound as a plain long with no null branch, so a Tab always stores
                // a number here.
                statement.bindLong(9, value.getActiveTime());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, leaving the database to pick the key;
                // any other id is stored as given, and under OR ABORT a clash on a unique column
                // makes the statement throw.
                return "INSERT OR ABORT INTO `Tab` (`id`,`tag`,`origin_url`,`cur_url`,`title`,`private`,`url_icon`,`active`,`activeTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        this.markInsertionAdapter = new EntityInsertionAdapter<Mark>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Mark value) {
                // Mark fields are read directly rather than through getters; the binding order is
                // id, url, name, icon_url, is_private.
                statement.bindLong(1, value.id);
                if (value.url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.url);
                }
                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }
                if (value.iconUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.iconUrl);
                }
                // is_private is a 0 or 1 integer for bookmarks, while the History adapter stores
                // its column of the same name as text.
                final int _tmp = value.isPrivate ? 1 : 0;
                statement.bindLong(5, _tmp);
            }

            @Override
            public String createQuery() {
                // Five placeholders, one per bind above; an id of 0 again means the key is left to
                // the database.
                return "INSERT OR ABORT INTO `Mark` (`id`,`url`,`name`,`icon_url`,`is_private`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.searchHistoryInsertionAdapter = new EntityInsertionAdapter<SearchHistory>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory value) {
                // Here position 2 is name and 3 is url, the reverse of the Mark and History
                // adapters, so these two binds must stay paired with the column list in
                // createQuery.
                statement.bindLong(1, value.id);
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }
                if (value.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.url);
                }
            }

            @Override
            public String createQuery() {
                // Three placeholders for id, name and url; each insertSearchHistories call runs
                // this statement once per entry.
                return "INSERT OR ABORT INTO `SearchHistory` (`id`,`name`,`url`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.historyInsertionAdapter = new EntityInsertionAdapter<History>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, History value) {
                // Seven binds in the order id, url, name, icon_url, is_private, time, date,
                // matching the column list below.
                statement.bindLong(1, value.id);
                if (value.url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.url);
                }
                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }
                if (value.iconUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.iconUrl);
                }
                // History keeps is_private as a String, so it is bound as text or NULL rather than
                // converted to 1 or 0 as for Tab and Mark.
                if (value.isPrivate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.isPrivate);
                }
                // time is stored as a long with no null case, while date is a separate nullable
                // text column bound next.
                statement.bindLong(6, value.time);
                if (value.date == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.date);
                }
            }

            @Override
            public String createQuery() {
                // Seven placeholders; OR ABORT means a duplicate key makes insertHistories throw
                // and roll back its whole batch.
                return "INSERT OR ABORT INTO `History` (`id`,`url`,`name`,`icon_url`,`is_private`,`time`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.downloadInsertionAdapter = new EntityInsertionAdapter<Download>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Download value) {
                // Download exposes id as a field but every other column through getters; the
                // twelve binds follow the column list below.
                statement.bindLong(1, value.id);
                if (value.getDownloadUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDownloadUrl());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMimeType());
                }
                // contentLength is bound as a long with no null branch, so it is always stored as
                // a number.
                statement.bindLong(4, value.getContentLength());
                if (value.getUserAgent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUserAgent());
                }
                if (value.getContentDisposition() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getContentDisposition());
                }
                if (value.getCover() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCover());
                }
                if (value.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPath());
                }
                // The numeric date and its text form dateStr are separate columns and are written
                // independently; nothing here keeps them in step.
                statement.bindLong(9, value.getDate());
                if (value.getDateStr() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDateStr());
                }
                // state goes in as an integer and progress as a double; the readers fetch progress
                // with getFloat, so values come back at float precision.
                statement.bindLong(11, value.getState());
                statement.bindDouble(12, value.getProgress());
            }

            @Override
            public String createQuery() {
                // Twelve placeholders; insertDownload returns the row id, which becomes the new
                // key when the Download's id was 0.
                return "INSERT OR ABORT INTO `Download` (`id`,`downloadUrl`,`mimeType`,`contentLength`,`userAgent`,`contentDisposition`,`cover`,`path`,`date`,`dateStr`,`state`,`progress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.chatInsertionAdapter = new EntityInsertionAdapter<Chat>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Chat value) {
                // Twelve binds in the column order of createQuery below, with the list and map
                // columns turned into text through the converter fields.
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getContent());
                }
                statement.bindLong(4, value.getTime());
                // The three flags self, isBotTitle and isRunout become 1 or 0 in positions 5 to 7.
                final int _tmp = value.getSelf() ? 1 : 0;
                statement.bindLong(5, _tmp);
                final int _tmp_1 = value.isBotTitle() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                final int _tmp_2 = value.isRunout() ? 1 : 0;
                statement.bindLong(7, _tmp_2);
                // botGuide is flattened to one string; when the converter returns null the column
                // is stored as NULL and the readers hand that null back to stringToList.
                final String _tmp_3 = listConverter.listToString(value.getBotGuide());
                if (_tmp_3 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_3);
                }
                // status, gpt and botId are plain integers; the chat readers filter on status -1
                // and on botId, so these values decide which queries find the row.
                statement.bindLong(9, value.getStatus());
                statement.bindLong(10, value.getGpt());
                statement.bindLong(11, value.getBotId());
                // chatParam is written through mapToString, and a null result is stored as SQL
                // NULL.
                final String _tmp_4 = mapConverter.mapToString(value.getChatParam());
                if (_tmp_4 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_4);
                }
            }

            @Override
            public String createQuery() {
                // Same nullif(?, 0) key handling as the other entities; insertChat returns the row
                // id reported for this insert.
                return "INSERT OR ABORT INTO `Chat` (`id`,`name`,`content`,`time`,`self`,`isBotTitle`,`isRunout`,`botGuide`,`status`,`gpt`,`botId`,`chatParam`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.subscriptionStatusInsertionAdapter = new EntityInsertionAdapter<SubscriptionStatus>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SubscriptionStatus value) {
                // primaryKey is bound as given with no nullif, so 0 is stored as an ordinary key
                // rather than left to the database.
                statement.bindLong(1, value.getPrimaryKey());
                final int _tmp = value.getSubAlreadyOwned() ? 1 : 0;
                statement.bindLong(2, _tmp);
                final int _tmp_1 = value.isLocalPurchase() ? 1 : 0;
                statement.bindLong(3, _tmp_1);
                if (value.getProduct() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getProduct());
                }
                if (value.getPurchaseToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPurchaseToken());
                }
                final int _tmp_2 = value.isAcknowledged() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
            }

            @Override
            public String createQuery() {
                // OR REPLACE removes any row that clashes on a unique column before inserting, so
                // repeated inserts with the same primaryKey leave one row holding the latest
                // values.
                return "INSERT OR REPLACE INTO `SubscriptionStatus` (`primaryKey`,`subAlreadyOwned`,`isLocalPurchase`,`product`,`purchaseToken`,`isAcknowledged`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.tabDeletionAdapter = new EntityDeletionOrUpdateAdapter<Tab>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Tab value) {
                // Only the id is bound; a Tab built with just the right id is enough to delete its
                // row.
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                // An id that matches no row deletes nothing and raises no error, so deleteTab
                // gives no sign whether anything was removed.
                return "DELETE FROM `Tab` WHERE `id` = ?";
            }
        };
        this.markDeletionAdapter = new EntityDeletionOrUpdateAdapter<Mark>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Mark value) {
                // Bookmarks are removed by id alone; two Mark objects with the same id delete the
                // same row.
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `Mark` WHERE `id` = ?";
            }
        };
        this.searchHistoryDeletionAdapter = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory value) {
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                // Removes a single search history row by id; to rename entries by url the code
                // uses updateSearchHistoryNameStatement instead.
                return "DELETE FROM `SearchHistory` WHERE `id` = ?";
            }
        };
        this.historyDeletionAdapter = new EntityDeletionOrUpdateAdapter<History>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, History value) {
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                // Deletes one history row by id; deleteAllHistoriesStatement clears the whole
                // table.
                return "DELETE FROM `History` WHERE `id` = ?";
            }
        };
        this.downloadDeletionAdapter = new EntityDeletionOrUpdateAdapter<Download>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Download value) {
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                // Download rows are deleted by the id field alone, whatever the other fields hold.
                return "DELETE FROM `Download` WHERE `id` = ?";
            }
        };
        this.tabUpdateAdapter = new EntityDeletionOrUpdateAdapter<Tab>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Tab value) {
                // Position 1 sets id and position 10 picks the row by the same id, so the id never
                // changes through this update, and a Tab whose id has no row updates nothing.
                statement.bindLong(1, value.getId());
                if (value.getTAG() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTAG());
                }
                if (value.getOriginUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOriginUrl());
                }
                if (value.getCurrentUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCurrentUrl());
                }
                if (value.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getName());
                }
                final int _tmp = value.isPrivate() ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (value.getUrlIconUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getUrlIconUrl());
                }
                final int _tmp_1 = value.isActive() ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                // activeTime is rewritten on every update, so the caller must pass the value it
                // wants stored, not only the fields it changed.
                statement.bindLong(9, value.getActiveTime());
                statement.bindLong(10, value.getId());
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint clash throw, which rolls back updateTabs's
                // whole transaction, including tabs earlier in the same batch.
                return "UPDATE OR ABORT `Tab` SET `id` = ?,`tag` = ?,`origin_url` = ?,`cur_url` = ?,`title` = ?,`private` = ?,`url_icon` = ?,`active` = ?,`activeTime` = ? WHERE `id` = ?";
            }
        };
        this.downloadUpdateAdapter = new EntityDeletionOrUpdateAdapter<Download>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Download value) {
                // Thirteen binds: twelve column values in the insert order, then the id again for
                // the WHERE clause at position 13.
                statement.bindLong(1, value.id);
                if (value.getDownloadUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDownloadUrl());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMimeType());
                }
                statement.bindLong(4, value.getContentLength());
                if (value.getUserAgent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUserAgent());
                }
                if (value.getContentDisposition() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getContentDisposition());
                }
                if (value.getCover() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCover());
                }
                if (value.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPath());
                }
                statement.bindLong(9, value.getDate());
                if (value.getDateStr() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDateStr());
                }
                statement.bindLong(11, value.getState());
                // progress is written back as a double on every update, so repeated progress
                // changes each rewrite the whole Download row.
                statement.bindDouble(12, value.getProgress());
                // This second id selects the row; it equals the value written to the id column, so
                // the key stays the same.
                statement.bindLong(13, value.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Download` SET `id` = ?,`downloadUrl` = ?,`mimeType` = ?,`contentLength` = ?,`userAgent` = ?,`contentDisposition` = ?,`cover` = ?,`path` = ?,`date` = ?,`dateStr` = ?,`state` = ?,`progress` = ? WHERE `id` = ?";
            }
        };
        this.chatUpdateAdapter = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Chat value) {
                // Mirrors the chat insert binding for positions 1 to 12, including both
                // converters, and adds the id at position 13 to pick the row.
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getContent());
                }
                statement.bindLong(4, value.getTime());
                final int _tmp = value.getSelf() ? 1 : 0;
                statement.bindLong(5, _tmp);
                final int _tmp_1 = value.isBotTitle() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                final int _tmp_2 = value.isRunout() ? 1 : 0;
                statement.bindLong(7, _tmp_2);
                final String _tmp_3 = listConverter.listToString(value.getBotGuide());
                if (_tmp_3 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_3);
                }
                statement.bindLong(9, value.getStatus());
                statement.bindLong(10, value.getGpt());
                statement.bindLong(11, value.getBotId());
                final String _tmp_4 = mapConverter.mapToString(value.getChatParam());
                if (_tmp_4 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_4);
                }
                // The WHERE id comes from the same getter as position 1, so updateChat never moves
                // a chat to a different key.
                statement.bindLong(13, value.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Chat` SET `id` = ?,`name` = ?,`content` = ?,`time` = ?,`self` = ?,`isBotTitle` = ?,`isRunout` = ?,`botGuide` = ?,`status` = ?,`gpt` = ?,`botId` = ?,`chatParam` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllTabsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every tab row goes; SQLite compares table names without
                // regard to case, which is why the lower-case name reaches the Tab table.
                final String _query = "Delete From tab";
                return _query;
            }
        };
        this.deleteAllMarksStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears every bookmark in one statement, run inside the transaction opened by
                // deleteAllMarks.
                final String _query = "Delete From mark";
                return _query;
            }
        };
        this.updateSearchHistoryNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new name and 2 the url, matched by exact equality; every
                // search history row with that url is renamed, not just the first.
                final String _query = "update searchhistory set name=? where url = ?";
                return _query;
            }
        };
        this.updateHistoryIconUrlStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The url is wrapped in % wildcards, so every history row whose url contains it
                // anywhere gets the new icon. SQLite's LIKE ignores ASCII case, and a % or _
                // inside the argument also acts as a wildcard: argument abc updates rows with urls
                // xabcy and ABC, but not ab.
                final String _query = "update history set icon_url=? where url like '%' || ? || '%'";
                return _query;
            }
        };
        this.deleteAllHistoriesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every history row; search history lives in a separate table and is
                // untouched.
                final String _query = "Delete From history";
                return _query;
            }
        };
        this.deleteAllSubscriptionStatusesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties the subscription status table, after which getAllSubscriptionStatuses
                // returns an empty list.
                final String _query = "Delete From subscriptionstatus";
                return _query;
            }
        };
    }

    /**
     * Returns the row id the database reports for this insert, which is the assigned key when the
     * Tab's id was 0. If the adapter throws, setTransactionSuccessful is skipped and
     * endTransaction rolls the insert back before the exception reaches the caller.
     */
    @Override
    public long insertTab(Tab tab) {
        // Room's check that throws when this blocking call is made while a suspending transaction
        // is running on the database, rather than letting the call block.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = tabInsertionAdapter.insertAndReturnId(tab);
            // Must come after the insert and before endTransaction; without it endTransaction
            // would roll back the new row even though an id had already been returned.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * All marks go in one transaction, so if any insert throws, for example on a clashing nonzero
     * id, the marks already written in this call are rolled back too. An empty array just commits
     * an empty transaction.
     */
    @Override
    public void insertMarks(Mark... marks) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            markInsertionAdapter.insert(marks);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing batch as insertMarks; the ids the database assigns are not returned, so
     * callers must query again to learn them.
     */
    @Override
    public void insertSearchHistories(SearchHistory... histories) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            searchHistoryInsertionAdapter.insert(histories);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts every history entry in one transaction and returns nothing; a duplicate key anywhere
     * in the batch makes the whole call throw with no rows kept.
     */
    @Override
    public void insertHistories(History... histories) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            historyInsertionAdapter.insert(histories);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the new row id so the caller can keep the key of a Download inserted with id 0, for
     * later updateDownload or deleteDownload calls that match on id.
     */
    @Override
    public long insertDownload(Download download) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = downloadInsertionAdapter.insertAndReturnId(download);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the row id of the new chat message; getChatById can then fetch it by that id.
     */
    @Override
    public long insertChat(Chat chat) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = chatInsertionAdapter.insertAndReturnId(chat);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs the replace-on-conflict insert for each status in one transaction, so a batch with two
     * equal primary keys ends with the later one stored.
     */
    @Override
    public void insertSubscriptionStatuses(SubscriptionStatus... statuses) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            subscriptionStatusInsertionAdapter.insert(statuses);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the row matching the tab's id, inside its own transaction; the count of deleted rows
     * from handle is not returned.
     */
    @Override
    public void deleteTab(Tab tab) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            tabDeletionAdapter.handle(tab);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes one bookmark by id; an unknown id leaves the table unchanged and the call still
     * commits.
     */
    @Override
    public void deleteMark(Mark mark) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            markDeletionAdapter.handle(mark);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the search history row with the given object's id; names and urls are not compared.
     */
    @Override
    public void deleteSearchHistory(SearchHistory history) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            searchHistoryDeletionAdapter.handle(history);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes one visit history entry by id in its own transaction.
     */
    @Override
    public void deleteHistory(History history) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            historyDeletionAdapter.handle(history);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the download row by id only; any file the row's path names is not touched by this
     * method.
     */
    @Override
    public void deleteDownload(Download download) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            downloadDeletionAdapter.handle(download);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates every tab in one transaction, so a failure on any tab rolls back all of them;
     * handleMultiple's count of changed rows is dropped.
     */
    @Override
    public void updateTabs(Tab... tabs) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            tabUpdateAdapter.handleMultiple(tabs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites all twelve columns of the matching download row; a Download whose id has no row
     * changes nothing and raises no error.
     */
    @Override
    public void updateDownload(Download download) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            downloadUpdateAdapter.handle(download);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the whole chat row with that id, including botGuide and chatParam through the
     * converters.
     */
    @Override
    public void updateChat(Chat chat) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            chatUpdateAdapter.handle(chat);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The shared statement is acquired before the transaction and released in the finally block
     * after endTransaction, so it returns for reuse even when the delete throws.
     */
    @Override
    public void deleteAllTabs() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllTabsStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllTabsStatement.release(_stmt);
        }
    }

    /**
     * Same acquire, transaction and release order as deleteAllTabs, applied to the bookmark table.
     */
    @Override
    public void deleteAllMarks() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllMarksStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllMarksStatement.release(_stmt);
        }
    }

    /**
     * The method takes url first, but the SQL wants the name at placeholder 1 and the url at 2,
     * which is why the binding order below is name then url.
     */
    @Override
    public void updateSearchHistoryName(String url, String name) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateSearchHistoryNameStatement.acquire();
        int _argIndex = 1;
        // Binding is done before the transaction opens; a null name stores NULL in every matching
        // row, and a null url makes url = NULL match no row.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateSearchHistoryNameStatement.release(_stmt);
        }
    }

    /**
     * A null url binds NULL into the pattern; '%' || NULL || '%' is NULL, so LIKE matches no row
     * and the call changes nothing.
     */
    @Override
    public void updateHistoryIconUrl(String url, String iconUrl) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateHistoryIconUrlStatement.acquire();
        int _argIndex = 1;
        if (iconUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, iconUrl);
        }
        _argIndex = 2;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateHistoryIconUrlStatement.release(_stmt);
        }
    }

    /**
     * Clears the whole visit history table in its own transaction, releasing the shared statement
     * afterwards.
     */
    @Override
    public void deleteAllHistories() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllHistoriesStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllHistoriesStatement.release(_stmt);
        }
    }

    /**
     * Deletes all subscription statuses in one statement; combined with insertSubscriptionStatuses
     * it can replace the full stored set.
     */
    @Override
    public void deleteAllSubscriptionStatuses() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllSubscriptionStatusesStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllSubscriptionStatusesStatement.release(_stmt);
        }
    }

    /**
     * There is no ORDER BY, so tabs come back in whatever order SQLite returns them; this is the
     * only tab query.
     */
    @Override
    public ArrayList<Tab> getAllTabs() {
        final String _sql = "SELECT * FROM tab";
        // The argument count given to acquire must equal the number of placeholders in the SQL;
        // this query has none. The pooled object is handed back by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // No transaction is opened for reads; the false skips copying the cursor and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; a missing column throws before
            // any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTAG = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfOriginUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_url");
            final int _cursorIndexOfCurrentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cur_url");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfUrlIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url_icon");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
            // The list is sized to the cursor's row count up front, so filling it never grows the
            // backing array.
            final ArrayList<Tab> _result = new ArrayList<Tab>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Tab _item;
                _item = new Tab();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpTAG;
                if (_cursor.isNull(_cursorIndexOfTAG)) {
                    _tmpTAG = null;
                } else {
                    _tmpTAG = _cursor.getString(_cursorIndexOfTAG);
                }
                _item.setTAG(_tmpTAG);
                final String _tmpOriginUrl;
                if (_cursor.isNull(_cursorIndexOfOriginUrl)) {
                    _tmpOriginUrl = null;
                } else {
                    _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
                }
                _item.setOriginUrl(_tmpOriginUrl);
                final String _tmpCurrentUrl;
                if (_cursor.isNull(_cursorIndexOfCurrentUrl)) {
                    _tmpCurrentUrl = null;
                } else {
                    _tmpCurrentUrl = _cursor.getString(_cursorIndexOfCurrentUrl);
                }
                _item.setCurrentUrl(_tmpCurrentUrl);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final boolean _tmpIsPrivate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPrivate);
                // Any nonzero integer in the private column reads as true, matching the 1 or 0
                // written by the tab adapters.
                _tmpIsPrivate = _tmp != 0;
                _item.setPrivate(_tmpIsPrivate);
                final String _tmpUrlIconUrl;
                if (_cursor.isNull(_cursorIndexOfUrlIconUrl)) {
                    _tmpUrlIconUrl = null;
                } else {
                    _tmpUrlIconUrl = _cursor.getString(_cursorIndexOfUrlIconUrl);
                }
                _item.setUrlIconUrl(_tmpUrlIconUrl);
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp_1 != 0;
                _item.setActive(_tmpActive);
                final long _tmpActiveTime;
                _tmpActiveTime = _cursor.getLong(_cursorIndexOfActiveTime);
                _item.setActiveTime(_tmpActiveTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if building a Tab throws, so
            // neither leaks when a row holds unexpected data.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every bookmark with no ORDER BY; searchMarks applies a text filter to the same
     * table.
     */
    @Override
    public ArrayList<Mark> getAllMarks() {
        final String _sql = "SELECT * FROM mark";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final ArrayList<Mark> _result = new ArrayList<Mark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Mark _item;
                _item = new Mark();
                // The id is read with getInt although the adapters bind it with bindLong.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _item.iconUrl = null;
                } else {
                    _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final boolean _tmpIsPrivate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp != 0;
                _item.isPrivate = _tmpIsPrivate;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * order by id desc puts the highest id first, which for keys assigned by the database means
     * the most recently inserted download.
     */
    @Override
    public ArrayList<Download> getAllDownloads() {
        final String _sql = "SELECT * FROM download order by id desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
            final int _cursorIndexOfContentDisposition = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDisposition");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStr");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final ArrayList<Download> _result = new ArrayList<Download>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Download _item;
                _item = new Download();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDownloadUrl;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmpDownloadUrl = null;
                } else {
                    _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _item.setDownloadUrl(_tmpDownloadUrl);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                _item.setContentLength(_tmpContentLength);
                final String _tmpUserAgent;
                if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                    _tmpUserAgent = null;
                } else {
                    _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
                }
                _item.setUserAgent(_tmpUserAgent);
                final String _tmpContentDisposition;
                if (_cursor.isNull(_cursorIndexOfContentDisposition)) {
                    _tmpContentDisposition = null;
                } else {
                    _tmpContentDisposition = _cursor.getString(_cursorIndexOfContentDisposition);
                }
                _item.setContentDisposition(_tmpContentDisposition);
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                _item.setCover(_tmpCover);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.setPath(_tmpPath);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final String _tmpDateStr;
                if (_cursor.isNull(_cursorIndexOfDateStr)) {
                    _tmpDateStr = null;
                } else {
                    _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr);
                }
                _item.setDateStr(_tmpDateStr);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final float _tmpProgress;
                // progress is read as a float, the type the Download setter takes, though it was
                // written as a double.
                _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                _item.setProgress(_tmpProgress);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all search history rows, highest id first, with no limit.
     */
    @Override
    public ArrayList<SearchHistory> getSearchHistories() {
        final String _sql = "SELECT * FROM searchhistory order by id desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final ArrayList<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SearchHistory _item;
                _item = new SearchHistory();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds history rows whose name or url contains str and returns at most 20, highest id first.
     * pageIndex is bound unchanged as the row offset: pageIndex 40 skips 40 rows and returns rows
     * 41 to 60.
     */
    @Override
    public ArrayList<History> searchHistoryPage(int pageIndex, String str) {
        final String _sql = "SELECT * FROM history WHERE name like '%' || ? || '%' or url like '%' || ? || '%' order by id desc limit ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // The same term fills both placeholders, one for name and one for url; a null term makes
        // both patterns NULL, so the call returns an empty list.
        if (str == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, str);
        }
        _argIndex = 2;
        if (str == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, str);
        }
        _argIndex = 3;
        // This is the offset in LIMIT offset, count; it is not multiplied by the page size here.
        _statement.bindLong(_argIndex, pageIndex);
        _argIndex = 4;
        // The page size of 20 is fixed in the binding; the caller cannot choose it.
        _statement.bindLong(_argIndex, 20);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final ArrayList<History> _result = new ArrayList<History>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final History _item;
                _item = new History();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _item.iconUrl = null;
                } else {
                    _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                // is_private comes back as text, the form History stores it in, unlike the integer
                // read for Tab and Mark.
                if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
                    _item.isPrivate = null;
                } else {
                    _item.isPrivate = _cursor.getString(_cursorIndexOfIsPrivate);
                }
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fills both placeholders with a fixed empty argument instead of a caller's term and returns
     * the rows highest id first with no LIMIT, so the whole result loads at once.
     */
    @Override
    public ArrayList<History> getAllHistories() {
        final String _sql = "SELECT * FROM history WHERE name like '%' || ? || '%' or url like '%' || ? || '%'  order by id desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, "");
        _argIndex = 2;
        _statement.bindString(_argIndex, "");
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            // Rows are copied the same way as in searchHistoryPage, with nullable text columns
            // left null on the entity when the column is NULL.
            final ArrayList<History> _result = new ArrayList<History>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final History _item;
                _item = new History();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _item.iconUrl = null;
                } else {
                    _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
                    _item.isPrivate = null;
                } else {
                    _item.isPrivate = _cursor.getString(_cursorIndexOfIsPrivate);
                }
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches bookmarks whose name or url contains str, with SQLite LIKE rules; there is no ORDER
     * BY and no LIMIT.
     */
    @Override
    public ArrayList<Mark> searchMarks(String str) {
        final String _sql = "SELECT * FROM mark WHERE name like '%' || ? || '%' or url like '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null term becomes NULL in both patterns, which match nothing, so the result is an
        // empty list.
        if (str == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, str);
        }
        _argIndex = 2;
        if (str == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, str);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final ArrayList<Mark> _result = new ArrayList<Mark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Mark _item;
                _item = new Mark();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _item.iconUrl = null;
                } else {
                    _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final boolean _tmpIsPrivate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp != 0;
                // Bookmark privacy is rebuilt from an integer column, so any nonzero value reads
                // as true.
                _item.isPrivate = _tmpIsPrivate;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one history row whose url contains queryKey, or null if none does. With LIMIT 1 and
     * no ORDER BY, which of several matching rows comes back is up to SQLite.
     */
    @Override
    public History getHistoryByUrlHost(String queryKey) {
        final String _sql = "SELECT * from history where url like '%' || ? || '%' limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (queryKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, queryKey);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final History _result;
            // moveToFirst returns false on an empty result, which is the only path that yields
            // null.
            if (_cursor.moveToFirst()) {
                _result = new History();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _result.url = null;
                } else {
                    _result.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _result.iconUrl = null;
                } else {
                    _result.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
                    _result.isPrivate = null;
                } else {
                    _result.isPrivate = _cursor.getString(_cursorIndexOfIsPrivate);
                }
                _result.time = _cursor.getLong(_cursorIndexOfTime);
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _result.date = null;
                } else {
                    _result.date = _cursor.getString(_cursorIndexOfDate);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches downloadUrl by exact equality, not LIKE; if several rows share the url only the
     * first the cursor returns is used, and a null argument matches nothing, so the result is
     * null.
     */
    @Override
    public Download getDownloadByUrl(String downloadUrl) {
        final String _sql = "SELECT * FROM download where downloadUrl = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (downloadUrl == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, downloadUrl);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
            final int _cursorIndexOfContentDisposition = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDisposition");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStr");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final Download _result;
            // Only the first row is read, through moveToFirst; there is no loop, so any further
            // matching rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new Download();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDownloadUrl;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmpDownloadUrl = null;
                } else {
                    _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _result.setDownloadUrl(_tmpDownloadUrl);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _result.setMimeType(_tmpMimeType);
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                _result.setContentLength(_tmpContentLength);
                final String _tmpUserAgent;
                if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                    _tmpUserAgent = null;
                } else {
                    _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
                }
                _result.setUserAgent(_tmpUserAgent);
                final String _tmpContentDisposition;
                if (_cursor.isNull(_cursorIndexOfContentDisposition)) {
                    _tmpContentDisposition = null;
                } else {
                    _tmpContentDisposition = _cursor.getString(_cursorIndexOfContentDisposition);
                }
                _result.setContentDisposition(_tmpContentDisposition);
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                _result.setCover(_tmpCover);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _result.setPath(_tmpPath);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _result.setDate(_tmpDate);
                final String _tmpDateStr;
                if (_cursor.isNull(_cursorIndexOfDateStr)) {
                    _tmpDateStr = null;
                } else {
                    _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr);
                }
                _result.setDateStr(_tmpDateStr);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final float _tmpProgress;
                _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                _result.setProgress(_tmpProgress);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Skips chats whose status is -1 and returns the one with the highest id, across every bot;
     * null when no other chat exists.
     */
    @Override
    public Chat getLatestChat() {
        final String _sql = "SELECT * FROM chat where status!=-1 order by id desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "self");
            final int _cursorIndexOfBotTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotTitle");
            final int _cursorIndexOfRunout = CursorUtil.getColumnIndexOrThrow(_cursor, "isRunout");
            final int _cursorIndexOfBotGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "botGuide");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfGpt = CursorUtil.getColumnIndexOrThrow(_cursor, "gpt");
            final int _cursorIndexOfBotId = CursorUtil.getColumnIndexOrThrow(_cursor, "botId");
            final int _cursorIndexOfChatParam = CursorUtil.getColumnIndexOrThrow(_cursor, "chatParam");
            final Chat _result;
            if (_cursor.moveToFirst()) {
                _result = new Chat();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _result.setContent(_tmpContent);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _result.setTime(_tmpTime);
                final boolean _tmpSelf;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelf);
                _tmpSelf = _tmp != 0;
                _result.setSelf(_tmpSelf);
                final boolean _tmpIsBotTitle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBotTitle);
                _tmpIsBotTitle = _tmp_1 != 0;
                _result.setBotTitle(_tmpIsBotTitle);
                final boolean _tmpIsRunout;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRunout);
                _tmpIsRunout = _tmp_2 != 0;
                _result.setRunout(_tmpIsRunout);
                // The botGuide text is read, or null for a NULL column, and passed straight to
                // stringToList; what that yields for null depends on the converter.
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfBotGuide)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfBotGuide);
                }
                final List<String> _tmpBotGuide;
                _tmpBotGuide = listConverter.stringToList(_tmp_3);
                _result.setBotGuide(_tmpBotGuide);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpGpt;
                _tmpGpt = _cursor.getInt(_cursorIndexOfGpt);
                _result.setGpt(_tmpGpt);
                final int _tmpBotId;
                _tmpBotId = _cursor.getInt(_cursorIndexOfBotId);
                _result.setBotId(_tmpBotId);
                final HashMap<String, String> _tmpChatParam;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfChatParam)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfChatParam);
                }
                // chatParam goes through stringToMap the same way, including the null case for a
                // NULL column.
                _tmpChatParam = mapConverter.stringToMap(_tmp_4);
                _result.setChatParam(_tmpChatParam);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as getLatestChat but restricted to one botId: status -1 rows are still skipped and the
     * highest id wins.
     */
    @Override
    public Chat getLatestChatByBotId(int botId) {
        final String _sql = "SELECT * FROM chat where status!=-1 and botId=? order by id desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // botId is bound as a long; a bot with no chats, or only status -1 chats, yields null.
        _statement.bindLong(_argIndex, botId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "self");
            final int _cursorIndexOfBotTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotTitle");
            final int _cursorIndexOfRunout = CursorUtil.getColumnIndexOrThrow(_cursor, "isRunout");
            final int _cursorIndexOfBotGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "botGuide");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfGpt = CursorUtil.getColumnIndexOrThrow(_cursor, "gpt");
            final int _cursorIndexOfBotId = CursorUtil.getColumnIndexOrThrow(_cursor, "botId");
            final int _cursorIndexOfChatParam = CursorUtil.getColumnIndexOrThrow(_cursor, "chatParam");
            final Chat _result;
            if (_cursor.moveToFirst()) {
                _result = new Chat();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _result.setContent(_tmpContent);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _result.setTime(_tmpTime);
                final boolean _tmpSelf;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelf);
                _tmpSelf = _tmp != 0;
                _result.setSelf(_tmpSelf);
                final boolean _tmpIsBotTitle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBotTitle);
                _tmpIsBotTitle = _tmp_1 != 0;
                _result.setBotTitle(_tmpIsBotTitle);
                final boolean _tmpIsRunout;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRunout);
                _tmpIsRunout = _tmp_2 != 0;
                _result.setRunout(_tmpIsRunout);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfBotGuide)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfBotGuide);
                }
                final List<String> _tmpBotGuide;
                _tmpBotGuide = listConverter.stringToList(_tmp_3);
                _result.setBotGuide(_tmpBotGuide);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpGpt;
                _tmpGpt = _cursor.getInt(_cursorIndexOfGpt);
                _result.setGpt(_tmpGpt);
                final int _tmpBotId;
                _tmpBotId = _cursor.getInt(_cursorIndexOfBotId);
                _result.setBotId(_tmpBotId);
                final HashMap<String, String> _tmpChatParam;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfChatParam)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfChatParam);
                }
                _tmpChatParam = mapConverter.stringToMap(_tmp_4);
                _result.setChatParam(_tmpChatParam);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Selects by id alone, with no status filter, so unlike the other chat reads it also returns a
     * chat whose status is -1. Returns null when no row has that id.
     */
    @Override
    public Chat getChatById(long id) {
        final String _sql = "SELECT * FROM chat where id = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "self");
            final int _cursorIndexOfBotTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotTitle");
            final int _cursorIndexOfRunout = CursorUtil.getColumnIndexOrThrow(_cursor, "isRunout");
            final int _cursorIndexOfBotGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "botGuide");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfGpt = CursorUtil.getColumnIndexOrThrow(_cursor, "gpt");
            final int _cursorIndexOfBotId = CursorUtil.getColumnIndexOrThrow(_cursor, "botId");
            final int _cursorIndexOfChatParam = CursorUtil.getColumnIndexOrThrow(_cursor, "chatParam");
            final Chat _result;
            if (_cursor.moveToFirst()) {
                _result = new Chat();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _result.setContent(_tmpContent);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _result.setTime(_tmpTime);
                final boolean _tmpSelf;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelf);
                _tmpSelf = _tmp != 0;
                _result.setSelf(_tmpSelf);
                final boolean _tmpIsBotTitle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBotTitle);
                _tmpIsBotTitle = _tmp_1 != 0;
                _result.setBotTitle(_tmpIsBotTitle);
                final boolean _tmpIsRunout;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRunout);
                _tmpIsRunout = _tmp_2 != 0;
                _result.setRunout(_tmpIsRunout);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfBotGuide)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfBotGuide);
                }
                final List<String> _tmpBotGuide;
                _tmpBotGuide = listConverter.stringToList(_tmp_3);
                _result.setBotGuide(_tmpBotGuide);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpGpt;
                _tmpGpt = _cursor.getInt(_cursorIndexOfGpt);
                _result.setGpt(_tmpGpt);
                final int _tmpBotId;
                _tmpBotId = _cursor.getInt(_cursorIndexOfBotId);
                _result.setBotId(_tmpBotId);
                final HashMap<String, String> _tmpChatParam;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfChatParam)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfChatParam);
                }
                _tmpChatParam = mapConverter.stringToMap(_tmp_4);
                _result.setChatParam(_tmpChatParam);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Despite taking only botId, this always returns the first page: offset 0 and at most 50
     * chats, highest id first, skipping status -1. For a bot with 70 such chats it returns the 50
     * with the highest ids.
     */
    @Override
    public ArrayList<Chat> getChatPageByBotId(int botId) {
        final String _sql = "SELECT * FROM chat where status!=-1 and botId=? order by id desc limit ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, botId);
        _argIndex = 2;
        // Offset and count are fixed at 0 and 50 here, so later pages cannot be fetched through
        // this method.
        _statement.bindLong(_argIndex, 0);
        _argIndex = 3;
        _statement.bindLong(_argIndex, 50);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "self");
            final int _cursorIndexOfBotTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotTitle");
            final int _cursorIndexOfRunout = CursorUtil.getColumnIndexOrThrow(_cursor, "isRunout");
            final int _cursorIndexOfBotGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "botGuide");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfGpt = CursorUtil.getColumnIndexOrThrow(_cursor, "gpt");
            final int _cursorIndexOfBotId = CursorUtil.getColumnIndexOrThrow(_cursor, "botId");
            final int _cursorIndexOfChatParam = CursorUtil.getColumnIndexOrThrow(_cursor, "chatParam");
            // Chats are rebuilt with the same field order and converter calls as getChatById, once
            // per row.
            final ArrayList<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Chat _item;
                _item = new Chat();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _item.setContent(_tmpContent);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final boolean _tmpSelf;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelf);
                _tmpSelf = _tmp != 0;
                _item.setSelf(_tmpSelf);
                final boolean _tmpIsBotTitle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBotTitle);
                _tmpIsBotTitle = _tmp_1 != 0;
                _item.setBotTitle(_tmpIsBotTitle);
                final boolean _tmpIsRunout;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRunout);
                _tmpIsRunout = _tmp_2 != 0;
                _item.setRunout(_tmpIsRunout);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfBotGuide)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfBotGuide);
                }
                final List<String> _tmpBotGuide;
                _tmpBotGuide = listConverter.stringToList(_tmp_3);
                _item.setBotGuide(_tmpBotGuide);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpGpt;
                _tmpGpt = _cursor.getInt(_cursorIndexOfGpt);
                _item.setGpt(_tmpGpt);
                final int _tmpBotId;
                _tmpBotId = _cursor.getInt(_cursorIndexOfBotId);
                _item.setBotId(_tmpBotId);
                final HashMap<String, String> _tmpChatParam;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfChatParam)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfChatParam);
                }
                _tmpChatParam = mapConverter.stringToMap(_tmp_4);
                _item.setChatParam(_tmpChatParam);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every stored status with no ORDER BY; with OR REPLACE on insert, each primaryKey
     * appears at most once.
     */
    @Override
    public ArrayList<SubscriptionStatus> getAllSubscriptionStatuses() {
        final String _sql = "SELECT * FROM subscriptionstatus";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
            final int _cursorIndexOfSubAlreadyOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "subAlreadyOwned");
            final int _cursorIndexOfIsLocalPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalPurchase");
            final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
            final ArrayList<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SubscriptionStatus _item;
                // All six values are read into locals first because SubscriptionStatus is built
                // through its constructor rather than filled by setters as the other entities are.
                final long _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                final boolean _tmpSubAlreadyOwned;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSubAlreadyOwned);
                _tmpSubAlreadyOwned = _tmp != 0;
                final boolean _tmpIsLocalPurchase;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalPurchase);
                _tmpIsLocalPurchase = _tmp_1 != 0;
                final String _tmpProduct;
                if (_cursor.isNull(_cursorIndexOfProduct)) {
                    _tmpProduct = null;
                } else {
                    _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
                }
                final String _tmpPurchaseToken;
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                final boolean _tmpIsAcknowledged;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsAcknowledged);
                _tmpIsAcknowledged = _tmp_2 != 0;
                // The constructor arguments follow the column order primaryKey, subAlreadyOwned,
                // isLocalPurchase, product, purchaseToken, isAcknowledged; swapping two of the
                // same type would compile but store them in the wrong fields.
                _item = new SubscriptionStatus(_tmpPrimaryKey,_tmpSubAlreadyOwned,_tmpIsLocalPurchase,_tmpProduct,_tmpPurchaseToken,_tmpIsAcknowledged);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
