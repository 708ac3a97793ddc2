package com.snmi.sdk_3.util;

import android.app.Application;

/**
 * Stand-in for the maker's SDK helper (com.snmi), which no registry serves: registers nothing and
 * never answers the listener.
 */
public class SDKHelper {
    public interface SDKHelperListener {
        void success();
    }

    public static SDKHelper newInstance() {
        return new SDKHelper();
    }

    public void register(Application application, String appId, String appKey, SDKHelperListener listener) {
    }
}
