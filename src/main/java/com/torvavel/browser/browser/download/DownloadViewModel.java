/*
 * Loads download records from the app database on a background thread, filters them by type,
 * inserts date header items and posts the result to LiveData for the fragment to show. Deleting a
 * record reloads with the same filter, so the observer receives a fresh list after each removal.
 */
package com.torvavel.browser.browser.download;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DownloadViewModel extends ViewModel {
    public MutableLiveData<List<Download>> downloadListLiveData = new MutableLiveData<>();

    /**
     * Formats a timestamp as month name, zero-padded day and year, so day 5 becomes 05. Calendar
     * months count from 0, hence the +1 before the name lookup.
     */
    private String getTimeStr(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        String month = AndroidUtils.getMonthName(calendar.get(Calendar.MONTH) + 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return month + " " + (day < 10? "0" + day:String.valueOf(day)) + " " + String.valueOf(calendar.get(Calendar.YEAR));
    }

    public void loadDownload(int type) {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public void run() {
                List<Download> downloads = AppDatabase.db.dataDao().getAllDownloads();
                List<Download> downloadsList = new ArrayList<>();
                for (int i = 0; i < downloads.size(); i++) {
                    Download download = downloads.get(i);
                    // Type 0 keeps every record; any other type keeps only the records of that
                    // type.
                    if (download.getType() != type && type != 0) {
                        continue;
                    }
                    // A header is added before the first shown record. Another is added wherever a
                    // record's date string differs from that of the record shown just before it.
                    if (downloadsList.isEmpty()) {
                        Download header = new Download();
                        header.showTitle = true;
                        header.setDateStr(getTimeStr(download.getDate()));
                        downloadsList.add(0, header);
                        downloadsList.add(download);
                    } else if (!downloadsList.get(downloadsList.size() - 1).getDateStr().equals(download.getDateStr())) {
                        Download header = new Download();
                        header.showTitle = true;
                        header.setDateStr(getTimeStr(download.getDate()));
                        downloadsList.add(header);
                        downloadsList.add(download);
                    } else {
                        downloadsList.add(download);
                    }
                }
                // postValue hands the list to the main thread, because setValue must not be called
                // from this background thread.
                downloadListLiveData.postValue(downloadsList);
            }
        });
    }

    public void removeDownload(Download download, int type) {
        ThreadUtils.INSTANCE.executeInBackground(new Runnable() {
            @Override
            public void run() {
                // The reload is scheduled only after the delete returns, so it reads the table
                // without that record.
                AppDatabase.db.dataDao().deleteDownload(download);
                loadDownload(type);
            }
        });
    }
}
