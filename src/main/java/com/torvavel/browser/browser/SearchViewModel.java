/*
 * ViewModel shared by the search, history and bookmark screens. Each loader or delete method
 * queues a task on ThreadUtils' background executor, calls DataDao, and posts the result to one of
 * the LiveData fields the UI observes. Deletes either rerun the matching loader or post the
 * removed item. History loads in pages, with date header rows inserted. Page 1 goes to
 * historyListLiveData and later pages go to historyMoreListLiveData. Clipboard text is sent to
 * linkLiveData when it matches the URL pattern and to searchLiveData otherwise.
 */
package com.torvavel.browser.browser;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torvavel.browser.base.BaseViewModel;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.History;
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.data.SearchHistory;
import com.torvavel.browser.data.Tab;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchViewModel extends BaseViewModel {

    /**
     * Calendar.MONTH counts from 0, so 1 is added before calling getMonthName; MONTH 2 becomes 3.
     * Days below 10 get a leading zero, so day 5 becomes "05". The result is month name, day and
     * year separated by spaces.
     */
    private String getTimeStr(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        String month = AndroidUtils.getMonthName(calendar.get(Calendar.MONTH) + 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return month + " "
                + (day >= 10 ? String.valueOf(day) : "0" + day) + " "
                + String.valueOf(calendar.get(Calendar.YEAR));
    }

    /**
     * Uses setValue rather than postValue, so it must be called on the main thread. Null or empty
     * clipboard text posts nothing.
     */
    public void getCopyContent() {
        String content = AndroidUtils.getClipboardText();
        if (!TextUtils.isEmpty(content)) {
            if (isWebContent(content)) {
                this.linkLiveData.setValue(content);
            } else {
                this.searchLiveData.setValue(content);
            }
        }

    }

    public String completeUrl(String url) {
        return "https://" + url;
    }

    public boolean isWebContent(String content) {
        String regex = "^https?://(?:www\\.)?[-a-zA-Z0-9@:%._+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b[-a-zA-Z0-9()@:%_+.~#?&amp;/=]*$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    /**
     * Uses the same shape as isWebContent without the scheme, so bare host and path text matches.
     * Text containing a space never matches, since no character class allows a space.
     */
    public boolean isPartWebContent(String content) {
        String regex = "^[-a-zA-Z0-9@:%._+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b[-a-zA-Z0-9()@:%_+.~#?&/=]*$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    public MutableLiveData<List<SearchHistory>> searchListLiveData = new MutableLiveData<>();

    public MutableLiveData<String> searchLiveData = new MutableLiveData<>();

    public MutableLiveData<String> linkLiveData = new MutableLiveData<>();

    public MutableLiveData<History> deleteLive = new MutableLiveData<>();

    public MutableLiveData<List<Mark>> markListLiveData = new MutableLiveData<>();

    public MutableLiveData<List<History>> historyListLiveData = new MutableLiveData<>();

    public MutableLiveData<List<History>> historyMoreListLiveData = new MutableLiveData<>();

    /**
     * historyPage holds the last page requested. isPageLoading is volatile because the background
     * task clears it while callers on other threads read it.
     */
    public int historyPage = 1;
    public volatile boolean isPageLoading = false;

    public void addSearchHistory(String name, String url) {
        ThreadUtils.INSTANCE.executeInBackground(new AddSearchHistoryTask(name, url));
    }

    public void getSearchList() {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public final void run() {
                List<SearchHistory> list = AppDatabase.db.dataDao().getSearchHistories();
                SearchViewModel.this.searchListLiveData.postValue(list);
            }
        });
    }

    public void addHistory(Tab tab) {
        ThreadUtils.INSTANCE.executeInBackground(new AddHistoryTask(tab));
    }

    /**
     * The synchronized check and the flag mean a call made while a page is still loading is
     * dropped, not queued. Pages are numbered from 1.
     */
    public synchronized void getHistoryList(String keyword, int page) {
        if (!isPageLoading) {
            historyPage = page;
            isPageLoading = true;
            ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
                @Override
                public final void run() {
                    DataDao dao = AppDatabase.db.dataDao();
                    // The offset assumes 20 rows per page, so page 1 reads from 0 and page 3 reads
                    // from 40.
                    List<History> histories = dao.searchHistoryPage((page - 1) * 20, keyword);
                    ArrayList<History> list = new ArrayList<>();
                    int size = histories.size();
                    // Insert a date header before the first entry and wherever the date changes
                    for (int i = 0; i < size; i++) {
                        History history = histories.get(i);
                        if (i == 0) {
                            History header = new History();
                            header.showTitle = true;
                            header.date = getTimeStr(history.time);
                            // At i == 0 the list is still empty, so inserting at index 0 is the
                            // same as appending.
                            list.add(0, header);
                        } else {
                            History previous = histories.get(i - 1);
                            // Headers are added when the stored date key changes, but the header
                            // label comes from getTimeStr of the row's time. For example, rows
                            // dated A, A, B produce header, A, A, header, B.
                            if (!previous.date.equals(history.date)) {
                                History header = new History();
                                header.showTitle = true;
                                header.date = getTimeStr(history.time);
                                list.add(header);
                            }
                        }
                        list.add(history);
                    }
                    // Later pages go to a separate LiveData so the UI can append them instead of
                    // replacing the list.
                    if (page > 1) {
                        historyMoreListLiveData.postValue(list);
                    } else {
                        historyListLiveData.postValue(list);
                    }
                    // The guard is cleared only after the results are posted, so a new request is
                    // accepted only once this page has been delivered.
                    isPageLoading = false;
                }
            });
        }
    }

    /**
     * Filters bookmarks by keyword through searchMarks; the no-argument overload loads every
     * bookmark instead.
     */
    public void getMarkList(String keyword) {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public final void run() {
                List<Mark> marks = AppDatabase.db.dataDao().searchMarks(keyword);
                markListLiveData.postValue(marks);
            }
        });
    }

    public void getMarkList() {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public final void run() {
                List<Mark> marks = AppDatabase.db.dataDao().getAllMarks();
                markListLiveData.postValue(marks);
            }
        });
    }

    public void removeSearchHistory(SearchHistory searchHistory) {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public final void run() {
                AppDatabase.db.dataDao().deleteSearchHistory(searchHistory);
                // Reloads through getSearchList, which queues another background task, so
                // observers get the list without the deleted row.
                getSearchList();
            }
        });
    }

    public void removeHistory(History history) {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public final void run() {
                AppDatabase.db.dataDao().deleteHistory(history);
                // Posts the deleted item instead of reloading, so the UI can drop that single row.
                deleteLive.postValue(history);
            }
        });
    }

    public void removeAllHistory() {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public final void run() {
                AppDatabase.db.dataDao().deleteAllHistories();
                // Reloads page 1 with an empty keyword, so the now-empty result arrives on
                // historyListLiveData.
                getHistoryList("", 1);
            }
        });
    }

    public void addMark(Tab tab) {
        ThreadUtils.INSTANCE.executeInBackground(new AddMarkTask(tab));
    }

    public void removeMark(Mark mark) {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public final void run() {
                AppDatabase.db.dataDao().deleteMark(mark);
                // Reloads the unfiltered bookmark list, even if a keyword search was showing
                // before.
                getMarkList();
            }
        });
    }

    public void removeAllMark() {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public final void run() {
                AppDatabase.db.dataDao().deleteAllMarks();
                // After deleting every bookmark, the unfiltered reload posts the now-empty list to
                // markListLiveData.
                getMarkList();
            }
        });
    }
}
