/*
 * Saves and reads string values in the app's default SharedPreferences, catching any exception so
 * that neither call throws.
 */
package com.ralridex.recording.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveShare {
    public static void saveValue(Context context, String key, String value) {
        try {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
        }

    }

    public static String getValue(Context context, String key) {
        String value = "";
        try {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // The result is "" both for a missing key and after a failure, so a stored empty
            // string cannot be told apart from no value at all.
            value = settings.getString(key, "");
        } catch (Exception e) {
            value = "";
        }
        return value;
    }
}
