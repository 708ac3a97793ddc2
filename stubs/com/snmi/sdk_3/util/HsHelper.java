package com.snmi.sdk_3.util;

import android.app.Application;

/**
 * Stand-in for the maker's SDK helper (com.snmi), which no registry serves: registers nothing.
 */
public class HsHelper {
    public static HsHelper newInstance() {
        return new HsHelper();
    }

    public void register(Application application) {
    }
}
