package com.ralridex.recording.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于保存和获取指定数据
 */
public class CommonSPUtils {
    /**
     * 保存数据,使用 xml
     *
     * @param context 上下文
     * @param key     键名
     * @param value   键值
     */
    public static void putString(Context context, String key, String value) {
        // The key is also the preferences file name, so each key gets its own file.
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

    /**
     * 获取保存在 xml 中的数据
     *
     * @param context 上下文
     * @param key     键名
     * @return 返回值
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // Returns "" when nothing is saved under this key.
        return sp.getString(key, "");
    }

    /**
     * 保存数据,使用 xml
     *
     * @param context 上下文
     * @param key     键名
     * @param value   键值
     */
    public static void putInt(Context context, String key, Integer value) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // A null value throws NullPointerException on unboxing.
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * 获取保存在 xml 中的数据
     *
     * @param context 上下文
     * @param key     键名
     * @return 返回值
     */
    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // Returns -1 when nothing is saved, which cannot be told apart from a stored -1.
        return sp.getInt(key, -1);
    }
}
