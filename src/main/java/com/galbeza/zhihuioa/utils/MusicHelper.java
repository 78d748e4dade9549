/*
 * SQLiteOpenHelper that creates a single music table in musicHelper.db at schema version 1. The
 * nested musicListColumns interface holds the table and column names, so the create statement and
 * any query can share the same constants.
 */
package com.galbeza.zhihuioa.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MusicHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "musicHelper.db";
    private static final int VERSION = 1;

    public MusicHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Columns declared as long get NUMERIC
        // affinity under SQLite's type rules, which still stores whole numbers as integers.
        db.execSQL("create table " + musicListColumns.TABLE_NAME + " ("
                + musicListColumns.ID + " integer primary key autoincrement,"
                + musicListColumns.MUSIC_ID + " long,"
                + musicListColumns.MUSIC_NAME + " text,"
                + musicListColumns.MUSIC_AUTHOR + " text,"
                + musicListColumns.MUSIC_PATH + " text,"
                + musicListColumns.ABLUM + " text,"
                + musicListColumns.ABLUM_ID + " long,"
                + musicListColumns.DURATION + " long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public interface musicListColumns {
        String TABLE_NAME = "music";
        /**
         * Android's CursorAdapter needs a column named _id. Autoincrement keeps row ids from being
         * reused after deletes.
         */
        String ID = "_id";
        /**
         * A separate stored id, distinct from the _id row key.
         */
        String MUSIC_ID = "id";
        String MUSIC_NAME = "musicName";
        String MUSIC_AUTHOR = "musicAuthor";
        String MUSIC_PATH = "musicPath";
        String ABLUM = "ablum";
        String ABLUM_ID = "ablumId";
        String DURATION = "duration";
    }
}
