/*
 * Keeps a list of label titles in a one-table SQLite database. It offers listing,
 * insert-if-absent, delete by title and rename by id. The constructor opens the database once and
 * keeps it in db, which the reads and writes reuse.
 */
package com.ralridex.recording.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LabelSQL {
    private SQLiteDatabase db;
    private SQLiteOpenHelper helper;

    public LabelSQL(Context context) {
        helper = new SQLiteOpenHelper(context, "Label", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Column order matters: LabelSelect reads the title by index 1 because Labelid is
                // column 0.
                db.execSQL("create table Label(Labelid integer primary key autoincrement," +
                        "title varchar)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        db = helper.getReadableDatabase();
    }

    /**
     * Returns titles newest first, because later inserts get higher autoincrement ids. An empty
     * table gives an empty list, not null.
     */
    public List<String> LabelSelect() {
        List<String> labellist = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from Label " +
                "order by Labelid desc", null);
        if (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                labellist.add(cursor.getString(1));
            }
        }
        cursor.close();
        return labellist;
    }

    public void Delete(String Label) {
        SQLiteDatabase read = helper.getReadableDatabase();
        // Removes every row whose title equals the argument exactly.
        read.execSQL("delete from Label where title=?", new Object[]{Label});
    }

    // 添加一条数据
    public void Insert(String label) {
        // The check reloads the whole list and compares with String.equals, so "Work" and "work"
        // count as different labels.
        if (!checkLable(label)) {
            db.execSQL("insert into Label (title) values(?)"
                    , new Object[]{label});
        }
    }

    // 更新Label表中一条数据
    public void UpdateData(String Labelid, String title) {//id,所要更改的标签ID,title,更改的标签内容
        ContentValues values = new ContentValues();
        values.put("title", title);
        // Labelid arrives as text and is matched against the integer key; when no row has that id,
        // nothing changes.
        db.update("Label", values,
                "Labelid = ?", new String[]{Labelid});
    }

    public boolean checkLable(String label) {
        List<String> labellist = LabelSelect();
        if (labellist != null && labellist.size() > 0) {
            return labellist.contains(label);
        }
        return false;
    }

}
