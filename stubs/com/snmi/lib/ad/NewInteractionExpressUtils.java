package com.snmi.lib.ad;

import android.app.Activity;

/**
 * Stand-in for the maker's interstitial ad (com.snmi), which no registry serves: shows nothing.
 */
public class NewInteractionExpressUtils {
    public static void showExpressAdByDay(Activity activity, float width, float height, boolean isTest) {
    }
}
