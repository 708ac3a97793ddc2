package com.snmi.lib.ui.splash;

import android.content.Context;

/**
 * Stand-in for the maker's ad SDK holder (com.snmi), which no registry serves: does nothing.
 */
public class TTAdManagerHolder {
    public static void init(Context context) {
    }
}
