/*
 * Room turns the @Insert, @Delete and @Update methods into statements keyed on each entity's
 * primary key, and runs each @Query's SQL with its :name parameters bound. Results come back as an
 * ArrayList or a single row, on the calling thread.
 */
package com.torvavel.browser.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.torvavel.browser.data.Chat;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.data.History;
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.data.SearchHistory;
import com.torvavel.browser.data.SubscriptionStatus;
import com.torvavel.browser.data.Tab;

import java.util.ArrayList;

/**
 * The app's one DAO; DataDao_Impl is its Room implementation.
 */
@Dao
public interface DataDao {
    /**
     * Returns the new row's id, taken from the AUTOINCREMENT key.
     */
    @Insert
    long insertTab(Tab tab);

    @Insert
    void insertMarks(Mark... marks);

    @Insert
    void insertSearchHistories(SearchHistory... histories);

    @Insert
    void insertHistories(History... histories);

    @Insert
    long insertDownload(Download download);

    @Insert
    long insertChat(Chat chat);

    /**
     * REPLACE overwrites a stored status with the same primaryKey and product instead of failing
     * on the conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubscriptionStatuses(SubscriptionStatus... statuses);

    /**
     * Deletes match on the primary key alone; the other fields of the passed object play no part.
     */
    @Delete
    void deleteTab(Tab tab);

    @Delete
    void deleteMark(Mark mark);

    @Delete
    void deleteSearchHistory(SearchHistory history);

    @Delete
    void deleteHistory(History history);

    @Delete
    void deleteDownload(Download download);

    @Update
    void updateTabs(Tab... tabs);

    @Update
    void updateDownload(Download download);

    @Update
    void updateChat(Chat chat);

    @Query("Delete From tab")
    void deleteAllTabs();

    @Query("Delete From mark")
    void deleteAllMarks();

    @Query("update searchhistory set name=:name where url = :url")
    void updateSearchHistoryName(String url, String name);

    @Query("update history set icon_url=:iconUrl where url like '%' || :url || '%'")
    void updateHistoryIconUrl(String url, String iconUrl);

    @Query("Delete From history")
    void deleteAllHistories();

    @Query("Delete From subscriptionstatus")
    void deleteAllSubscriptionStatuses();

    @Query("SELECT * FROM tab")
    ArrayList<Tab> getAllTabs();

    @Query("SELECT * FROM mark")
    ArrayList<Mark> getAllMarks();

    @Query("SELECT * FROM download order by id desc")
    ArrayList<Download> getAllDownloads();

    @Query("SELECT * FROM searchhistory order by id desc")
    ArrayList<SearchHistory> getSearchHistories();

    /**
     * pageIndex is the row offset of LIMIT offset,count, not a page number: 0 gives the newest 20
     * rows, 20 the next 20. An empty str matches each row with a non-null name or url.
     */
    @Query("SELECT * FROM history WHERE name like '%' || :str || '%' or url like '%' || :str || '%' order by id desc limit :pageIndex,20")
    ArrayList<History> searchHistoryPage(int pageIndex, String str);

    /**
     * '%%' matches any non-null text, so only rows whose name and url are both NULL are left out.
     */
    @Query("SELECT * FROM history WHERE name like '%%' or url like '%%' order by id desc")
    ArrayList<History> getAllHistories();

    @Query("SELECT * FROM mark WHERE name like '%' || :str || '%' or url like '%' || :str || '%'")
    ArrayList<Mark> searchMarks(String str);

    /**
     * With no ORDER BY, which of several matching rows comes back isn't fixed; no match returns
     * null.
     */
    @Query("SELECT * from history where url like '%' || :queryKey || '%' limit 1")
    History getHistoryByUrlHost(String queryKey);

    @Query("SELECT * FROM download where downloadUrl = :downloadUrl")
    Download getDownloadByUrl(String downloadUrl);

    @Query("SELECT * FROM chat where status!=-1 order by id desc limit 1")
    Chat getLatestChat();

    /**
     * Rows with status -1 are skipped, and the highest id counts as the latest.
     */
    @Query("SELECT * FROM chat where status!=-1 and botId=:botId order by id desc limit 1")
    Chat getLatestChatByBotId(int botId);

    @Query("SELECT * FROM chat where id = :id ")
    Chat getChatById(long id);

    @Query("SELECT * FROM chat where status!=-1 and botId=:botId order by id desc limit 0,50")
    ArrayList<Chat> getChatPageByBotId(int botId);

    @Query("SELECT * FROM subscriptionstatus")
    ArrayList<SubscriptionStatus> getAllSubscriptionStatuses();
}
