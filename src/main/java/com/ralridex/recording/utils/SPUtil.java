/*
 * Stores and reads single values in one private SharedPreferences file, choosing the typed putter
 * or getter from the runtime type of the object passed in. put commits synchronously, and get uses
 * its third argument both as the default value and as the type selector, so a caller must pass a
 * default of the same type that was stored.
 */
package com.ralridex.recording.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP工具类：描述：用于存储SharePrefer
 */

public class SPUtil {
    /**
     * SharedPreferences 文件名
     */
    public static final String FILE_NAME = "share_data_times";

    /**
     * 根据键值对来进行存储
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences
                (FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The checks run in the order String, Integer, Boolean, Float, Long; any other type, such
        // as a Double 1.5, is stored as its toString text "1.5", and a null value reaches that
        // last branch and throws NullPointerException.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object) ;
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.commit();
    }

    /**
     * 根据键值对获取
     */
    public static Object get(Context context, String key, Object object) {
        // This is the same file that FILE_NAME names, so get reads what put wrote.
        SharedPreferences sp = context.getSharedPreferences("share_data_times", Context.MODE_PRIVATE);
        if (object instanceof String) {
            return sp.getString(key, (String) object);
        } else if (object instanceof Integer) {
            return sp.getInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            return sp.getFloat(key, (Float) object);
        } else if (object instanceof Long) {
            return sp.getLong(key, (Long) object);
        } else {
            // For any other default type the default is not used, and null comes back for a
            // missing key; a value stored as text from, say, a Double is returned here as a
            // String.
            return sp.getString(key, null);
        }
    }
}
