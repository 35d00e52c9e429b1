/*
 * Runnable that stores one name and URL pair as a SearchHistory row through DataDao. Both values
 * are fixed at construction. SearchViewModel.addSearchHistory queues it on the background
 * executor.
 */
package com.torvavel.browser.browser;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.SearchHistory;

public final class AddSearchHistoryTask implements Runnable {
    public final String name;
    public final String url;

    public AddSearchHistoryTask(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public final void run() {
        DataDao dao = AppDatabase.db.dataDao();
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.name = name;
        searchHistory.url = url;
        dao.insertSearchHistories(searchHistory);
    }

}
