package com.torvavel.browser.browser;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.History;
import com.torvavel.browser.data.Tab;

import java.text.SimpleDateFormat;

public final class AddHistoryTask implements Runnable {
    public final Tab tab;

    public AddHistoryTask(Tab tab) {
        this.tab = tab;
    }

    /**
     * Reads the tab when run executes. time and the DATE_FORMAT day key are set as TabViewModel
     * sets them, since the history screen groups rows by them.
     */
    @Override
    public final void run() {
        DataDao dao = AppDatabase.db.dataDao();
        History history = new History();
        history.name = tab.getName();
        history.url = tab.getCurrentUrl();
        history.iconUrl = tab.getUrlIconUrl();
        history.time = System.currentTimeMillis();
        history.date = new SimpleDateFormat(History.DATE_FORMAT).format(history.time);
        dao.insertHistories(history);
    }

}
