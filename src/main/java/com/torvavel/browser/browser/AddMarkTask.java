/*
 * Runnable that builds a Mark from a Tab and inserts it through DataDao. The tab's name, URL,
 * private flag and icon are read when run executes, not at construction. SearchViewModel.addMark
 * queues it on the background executor.
 */
package com.torvavel.browser.browser;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.data.Tab;

public final class AddMarkTask implements Runnable {
    public final Tab tab;

    public AddMarkTask(Tab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        DataDao dao = AppDatabase.db.dataDao();
        Mark mark = new Mark();
        mark.name = tab.getName();
        mark.url = tab.getCurrentUrl();
        // The bookmark keeps the tab's private flag, so it records whether it was saved from a
        // private tab.
        mark.isPrivate = tab.isPrivate();
        mark.iconUrl = tab.getUrlIconUrl();
        dao.insertMarks(mark);
    }

}
