/*
 * SQLite store for push messages kept for later delivery. addGtmsg appends a row, findAll returns
 * the stored texts in insertion order, and deletemsg removes rows by their exact text. Each call
 * opens the database through SQLiteOpenHelper, which creates the table on first use.
 */
package com.prisalin.bsapp.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 离线推送消息的存取
 */
public class GTMsgDao extends SQLiteOpenHelper {

    public GTMsgDao(Context context) {
        super(context, "gtmsg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE gtmsg (_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, objmsg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addGtmsg(String time, String objMsg) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("objmsg", objMsg);
        getWritableDatabase().insert("gtmsg", null, values);
    }

    public ArrayList<GtOfflineMsg> findAll() {
        ArrayList<GtOfflineMsg> list = new ArrayList<>();
        // Sorting by the autoincrement _id gives insertion order, so m4 is returned before m5.
        // try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = getReadableDatabase().query("gtmsg", new String[]{"objmsg"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(new GtOfflineMsg(cursor.getString(0)));
            }
        }
        return list;
    }

    public void deletemsg(String objMsg) {
        // Matches by content, so two identical messages stored separately are removed together.
        getWritableDatabase().delete("gtmsg", "objmsg = ?", new String[]{objMsg});
    }
}
