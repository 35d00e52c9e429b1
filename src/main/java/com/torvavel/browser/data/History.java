/*
 * Room entity for one visited page, kept with a day string, a timestamp, a title, a URL and an
 * icon URL. Its private flag is stored as a String column, unlike Mark's boolean.
 */
package com.torvavel.browser.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class History {

    @PrimaryKey(autoGenerate = true)
    public               int     id;
    @ColumnInfo(name = "is_private")
    public               String  isPrivate;

    @ColumnInfo(name = "date")
    public String date;

    @ColumnInfo(name = "time")
    public long   time;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "icon_url")
    public String iconUrl;

    public static final String DATE_FORMAT = "yyyyMMdd";

    /**
     * Held in memory only. Room does not persist or restore it.
     */
    @Ignore
    public boolean showTitle;
}
