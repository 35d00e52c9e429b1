package com.torvavel.browser.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for one bookmark. Here is_private is a boolean column.
 */
@Entity
public class Mark {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "is_private")
    public  boolean isPrivate;
    @ColumnInfo(name = "name")
    public  String  name;

    @ColumnInfo(name = "url")
    public  String url;

    @ColumnInfo(name = "icon_url")
    public String iconUrl;


}
