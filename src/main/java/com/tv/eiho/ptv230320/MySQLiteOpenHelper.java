/*
 * SQLiteOpenHelper subclass whose onCreate creates the single item_history table the first time
 * the database is opened; the file name and version come from the caller.
 */
package com.tv.eiho.ptv230320;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database (person.db) that holds the favourites table item_history.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is an autoincrementing key; every other column is TEXT, so values are stored as the
        // strings given.
        db.execSQL("CREATE TABLE item_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Uid TEXT, img TEXT, subject TEXT, time TEXT, cate TEXT, playid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
