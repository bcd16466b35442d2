/*
 * Keeps search history in one SQLite table. insert appends a row, getUserAllDatas reads every row
 * back newest first, and delete removes rows whose text matches exactly. A version change drops
 * the table and recreates it, which discards all saved history.
 */
package com.pelnemex.stamp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.stamp.ui.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchDB extends DBHelper {
    public SearchDB(Context context) {
        super(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("lzm", "--------1---");
        // The id column autoincrements, so sorting by id descending puts the most recent inserts
        // first.
        String sql = "create table search_table ( id INTEGER PRIMARY KEY AUTOINCREMENT, search_content var(255))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("lzm1", "update-----------");
        // The table is dropped before onCreate runs again, so the create statement does not fail
        // on a table that already exists.
        String sql = " drop table if exists search_table";
        db.execSQL(sql);
        onCreate(db);

    }


    public long insert(SearchBean bean) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("search_content", bean.getContent());
        // Returns the new row id, or -1 if the insert fails. Duplicates are not checked, so
        // repeating a search adds another row.
        return db.insert("search_table", null, contentValues);
    }

    //查询所有搜索记录
    public List<SearchBean> getUserAllDatas() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<SearchBean> list = new ArrayList<>();
        SearchBean bean = null;
        String sql = " select * from search_table order by id desc";
        Cursor cursor = db.rawQuery(sql, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if(cursor.moveToFirst()) {
            do {
                bean = new SearchBean();
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setContent(cursor.getString(cursor.getColumnIndex("search_content")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public void delete(String content) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Null or empty content is logged and ignored instead of being used as the selection
        // argument.
        if(TextUtils.isEmpty(content)) {
            Log.e("lzm","删除失败");
            return;
        }
        // Removes every row whose text equals content exactly, including duplicates added by
        // insert.
        db.delete("search_table", "search_content = ?", new String[]{content});
    }
}
