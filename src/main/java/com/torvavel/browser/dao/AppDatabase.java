package com.torvavel.browser.dao;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.data.History;
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.data.SearchHistory;
import com.torvavel.browser.data.SubscriptionStatus;
import com.torvavel.browser.data.Tab;

/**
 * The app's Room database. AppDatabase_Impl is its implementation in Room's generated form; the
 * builder finds it by name. Queries may run on the main thread.
 */
@Database(entities = {Tab.class, Mark.class, SearchHistory.class, History.class, Download.class, Chat.class,
        SubscriptionStatus.class}, version = 5, autoMigrations = {@AutoMigration(from = 4, to = 5)})
public abstract class AppDatabase extends RoomDatabase {

    public static final AppDatabase db = Room.databaseBuilder(BrowserApp.instance, AppDatabase.class, "browser_db")
            .allowMainThreadQueries()
            .build();

    public abstract DataDao dataDao();
}
