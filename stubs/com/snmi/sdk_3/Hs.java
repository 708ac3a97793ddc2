package com.snmi.sdk_3;

import android.content.Context;

/**
 * Stand-in for the maker's SDK (com.snmi), which no registry serves: does nothing.
 */
public class Hs {
    public static void config(Context context, String appKey, String appSecret) {
    }
}
