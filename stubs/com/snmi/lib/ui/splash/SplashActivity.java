package com.snmi.lib.ui.splash;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the maker's splash base class (com.snmi), which no registry serves: a plain
 * Activity that shows no splash ad, runs initSDK() and then gotoMain().
 */
public abstract class SplashActivity extends Activity {

    protected abstract boolean isTest();

    protected abstract void gotoMain();

    protected abstract void initSDK();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSDK();
        gotoMain();
    }
}
