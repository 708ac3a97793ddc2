/*
 * Loads rows through SQLCreate into Record objects using a lazily created shared instance, and
 * writes the summed fileSize and the row count into a TextView.
 */
package com.ralridex.recording.utils;

import android.database.Cursor;
import android.widget.TextView;

import com.ralridex.recording.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SqlGain {

    private static SqlGain sqlGain;
    //双重锁,懒汉式单例模式
    public static SqlGain getSqlGain(){
        // With double-checked locking, the outer test skips the lock once the instance exists, and
        // the inner test stops two threads that both saw null from each creating one.
        if (sqlGain==null){
            synchronized (SqlGain.class){
                if (sqlGain==null){
                    sqlGain=new SqlGain();
                }
            }
        }return sqlGain;
    }
    //读取数据库的内容
    public List<Record> OvertimeSqlGain(SQLCreate sqlCreate, String column, String value, TextView size){
        int total_size=0;
        List<Record> records = new ArrayList<Record>();
        if(sqlCreate !=null){
            // column and value go straight to Cookselect, so two empty strings list every row and
            // a single empty one searches titles.
            Cursor cursor = sqlCreate.Cookselect(column,value);
            //获取到的数据
            if (cursor.moveToNext()){
                for(int i=0;i<cursor.getCount();i++){
                    cursor.moveToPosition(i);
                    Record record = new Record();
                    record.Recordid = cursor.getInt(0);
                    record.id = cursor.getString(1);
                    record.title = cursor.getString(2);
                    record.format = cursor.getString(3);
                    record.time = cursor.getString(4);
                    record.label = cursor.getString(5);
                    record.duration = cursor.getString(6);
                    record.path = cursor.getString(7);
                    record.fileName = cursor.getString(8);
                    record.fileSize = cursor.getString(9);
                    record.ISCollect = cursor.getString(10);
                    record.ISPrivacy = cursor.getString(11);
                    records.add(record);
                    // fileSize must hold a decimal integer string, or parseInt throws
                    // NumberFormatException and no list is returned.
                    total_size+= Integer.parseInt(record.fileSize);
                }
            }
            // The sum is divided by 1024.0 and rounded half up to two places, so 2560 over 3 rows
            // shows "2.5MB/3项" and an empty result shows "0.0MB/0项"; when sqlCreate is null, the
            // text stays unchanged and an empty list is returned.
            size.setText(new BigDecimal(total_size/1024.0).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+
                    "MB/"+cursor.getCount()+"项");
            cursor.close();
            }
            return records;
        }
    }
