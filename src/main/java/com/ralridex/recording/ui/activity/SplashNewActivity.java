/*
 * Splash screen that plugs into a shared splash base class. It starts ad, analytics,
 * crash-reporting and helper SDKs only when a stored privacy flag is set, then opens MainActivity
 * when the base flow calls gotoMain.
 */
package com.ralridex.recording.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.SPStaticUtils;
import com.snmi.lib.ui.splash.AdvertisingUtils;
import com.snmi.lib.ui.splash.TTAdManagerHolder;
import com.snmi.sdk_3.util.HsHelper;
import com.snmi.sdk_3.util.SDKHelper;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashNewActivity extends com.snmi.lib.ui.splash.SplashActivity {

    @Override
    protected boolean isTest() {
        return false;
    }

    /**
     * The base splash calls this when it finishes, and the navigation itself is left to
     * intoHomePage.
     */
    @Override
    protected void gotoMain() {
        intoHomePage();
    }

    @Override
    protected void initSDK() {
        // The flag reads as false when it was never stored, so none of these SDKs start until that
        // key has been saved as true.
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {
            TTAdManagerHolder.init(this);
            AdvertisingUtils.initSmConifg();
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setEncryptEnabled(true);
            MobclickAgent.setCatchUncaughtExceptions(true);
            //腾讯bugly
            Bugly.setAppChannel(this, AnalyticsConfig.getChannel(this));
            Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
            SDKHelper.newInstance().register(getApplication(), "YOUR_SDK_APP_ID", "YOUR_SDK_APP_ID", new SDKHelper.SDKHelperListener() {
                @Override
                public void success() {
                    Log.e("SDKHelper", "SDKHelper");
                }
            });
            HsHelper.newInstance().register(getApplication());
        }
    }

    public void intoHomePage() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing Back in MainActivity does not
        // return here.
        finish();
        Log.d("mrs", "============intoHomePage=========");
    }
}
