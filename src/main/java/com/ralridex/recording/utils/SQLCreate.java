/*
 * Wraps one SQLite database holding a Records table of recording entries, opened once in the
 * constructor and shared by every method. Insert adds rows and writes the generated Recordid back
 * into the Record, updateData changes rows keyed on the id text column, delete removes rows keyed
 * on Recordid, and Cookselect reads rows through a cursor that the caller must close.
 */
package com.ralridex.recording.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ralridex.recording.model.Record;

public class SQLCreate {
    private SQLiteDatabase db;
    private SQLiteOpenHelper helper;

    public SQLCreate(Context context){
        helper = new SQLiteOpenHelper(context, "Records", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db){
                // onCreate runs only when the database file does not exist yet; the column order
                // here, Recordid at index 0 through ISPrivacy at 11, is what readers that fetch by
                // index depend on.
                db.execSQL("create table Records(Recordid integer primary key autoincrement," +
                        "id varchar,title varchar,format varchar,time varchar,label varchar," +
                        "duration varchar,path varchar,fileName varchar,fileSize varchar," +
                        "ISCollect varchar,ISPrivacy varchar)");
            }
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            }
        };db = helper.getReadableDatabase();
    }
    public Cursor Cookselect(String Retrieval, String SearchCont){
        Cursor cursor = null;
        // When both arguments are empty or null, every row is returned, newest Recordid first.
        if (TextUtils.isEmpty(Retrieval) && TextUtils.isEmpty(SearchCont)) {
            cursor = db.rawQuery("select * from Records order by Recordid desc",null);
        } else if (!TextUtils.isEmpty(Retrieval) && !TextUtils.isEmpty(SearchCont)){
            // 列名作为带引号的标识符拼入
            String sql = "select * from Records where \""+Retrieval.replace("\"", "\"\"")+"\"=? order by Recordid desc";
            // Doubling any embedded quotes keeps the column name one identifier, while the value
            // is bound; for example, Retrieval "label" with SearchCont "work" selects rows whose
            // label is exactly work.
            String[] selectionArgs = new String[] {SearchCont};//第一占位符
            cursor = db.rawQuery(sql, selectionArgs);
        } else {//模糊查询
            // This branch runs when exactly one argument is empty; Retrieval is ignored and the
            // text is wrapped in wildcards, so "meet" becomes "%meet%" and matches any title that
            // contains it.
            SearchCont = "%"+SearchCont+"%";//%代表通配符
            String sql = "select * from Records where title like ?";
            String[] selectionArgs = new String[] {SearchCont};
            cursor = db.rawQuery(sql, selectionArgs);
        }return cursor;
    }
    /*********************************删除***************************************************/
    public void delete(int id){
        SQLiteDatabase db = helper.getReadableDatabase();
        // If no row has this Recordid, nothing is deleted and no error is raised.
        db.execSQL("delete from Records where Recordid=?",new Object[]{id});
    }
    public void Insert(Record record){
        db.execSQL("insert into Records " +
                        "(id,title,format,time,label,duration,path,fileName,fileSize,ISCollect,ISPrivacy) " +
                        "values(?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                record.id,record.title,record.format,record.time,record.label,
                record.duration,record.path,record.fileName,record.fileSize,
                record.ISCollect,record.ISPrivacy});
        // last_insert_rowid is tracked per connection, so it must be read on this same db right
        // after the insert to get the new autoincrement Recordid, which is then narrowed from long
        // to int.
        record.Recordid = (int) DatabaseUtils.longForQuery(db, "select last_insert_rowid()", null);
    }
    public void updateData(Record record){
        ContentValues values = new ContentValues();
        values.put("title", record.title);
        values.put("format", record.format);
        values.put("time", record.time);
        values.put("label", record.label);
        values.put("duration", record.duration);
        values.put("path", record.path);
        values.put("fileName", record.fileName);
        values.put("fileSize", record.fileSize);
        values.put("ISCollect", record.ISCollect);
        values.put("ISPrivacy", record.ISPrivacy);
        // Rows are matched on the id text column, not on Recordid, and id itself is not rewritten;
        // every row sharing that id receives the same values.
        db.update("Records", values, "id = ?", new String[] {record.id});
    }
}
