package com.snmi.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the maker's ad SDK (com.snmi), which no registry serves: configures, prepares and
 * shows nothing.
 */
public class Ad {
    public static void configAD(Context context) {
    }

    public static void initLockerAd(Context context, String appId, String slotId) {
    }

    public static void prepareSplashAd(Activity activity, String appId, String slotId) {
    }
}
