package com.torvavel.browser.browser;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.History;
import com.torvavel.browser.data.Tab;

public final class AddHistoryTask implements Runnable {
    public final Tab tab;

    public AddHistoryTask(Tab tab) {
        this.tab = tab;
    }

    /**
     * Reads the tab when run executes. The time and date fields are not set here.
     */
    @Override
    public final void run() {
        DataDao dao = AppDatabase.db.dataDao();
        History history = new History();
        history.name = tab.getName();
        history.url = tab.getCurrentUrl();
        history.iconUrl = tab.getUrlIconUrl();
        dao.insertHistories(history);
    }

}
