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
        if (sqlGain==null){
            synchronized (SqlGain.class){
                if (sqlGain==null){
                    sqlGain=new SqlGain();
                }
            }
        }return sqlGain;
    }
    //读取数据库的内容
    public List<Record> OvertimeSqlGain(SQLCreate sqlCreate, String column, String Data, TextView size){
        int total_size=0;
        List<Record> index = new ArrayList<Record>();
        // If sqlCreate is null, an empty list is returned and size is left unchanged.
        if(sqlCreate !=null){
            Cursor cursor = sqlCreate.Cookselect(column,Data);
            //获取到的Data数据
            if (cursor.moveToNext()==true){
                for(int i=0;i<cursor.getCount();i++){
                    cursor.moveToPosition(i);
                    Record t = new Record();
                    t.Recordid = cursor.getInt(0);
                    t.id = cursor.getString(1);
                    t.title = cursor.getString(2);
                    t.format = cursor.getString(3);
                    t.time = cursor.getString(4);
                    t.label = cursor.getString(5);
                    t.duration = cursor.getString(6);
                    t.path = cursor.getString(7);
                    t.fileName = cursor.getString(8);
                    t.fileSize = cursor.getString(9);
                    t.ISCollect = cursor.getString(10);
                    t.ISPrivacy = cursor.getString(11);
                    index.add(t);
                    // Every fileSize must parse as an int, otherwise NumberFormatException ends
                    // the read.
                    total_size+= Integer.parseInt(t.fileSize);
                }
            }
            // The total is divided by 1024 and rounded to two places. For example, 3584 over 2
            // rows shows "3.5MB/2项".
            size.setText(new BigDecimal(total_size/1024.0).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+
                    "MB/"+cursor.getCount()+"项");
            cursor.close();
            }
            return index;
        }
    }
