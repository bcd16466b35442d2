/*
 * Base SQLite helper that fixes the database file name and schema version 1 for every subclass;
 * subclasses supply the onCreate and onUpgrade table logic.
 */
package com.pelnemex.stamp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context context) {
        //hotpot.db为数据库名
        super(context, "hotpot.db", null, 1);
    }
}
