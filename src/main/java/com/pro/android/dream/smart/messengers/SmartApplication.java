package com.pro.android.dream.smart.messengers;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdLogger;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdSdkInitializer;
import com.umeng.analytics.MobclickAgent;

/**
 * Registers this class as the activity lifecycle listener for the process. The setup runs in
 * onCreate, before any activity is created.
 */
public class SmartApplication extends MultiDexApplication {
    public static int startCount = 0;

    @Override
    public void onCreate() {
        int len = 3;
        super.onCreate();
        AdLogger.logWarning("TAG", this.getClass().getSimpleName());
        try {
            // Order matters: init() must run before getTracker(), which builds the tracker from
            // the context that init() stores.
            AppManager.getInstance().initUmeng(this.getApplicationContext());
            AppManager.getInstance().init(this.getApplicationContext());
            AppManager.getInstance().register(this);
            AppManager.getInstance().getTracker();
            Log.i("TAG", "setAllowContentAccess");
            AdSdkInitializer.initFacebook(this);
            AdSdkInitializer.initMoPub();
            AdSdkInitializer.initSdkIfNeeded();
        } finally {
            // Runs whether setup succeeds or throws, and does not stop an exception from
            // propagating. With len = 3 it logs -3, -2, -1.
            for (; len > 0; len--) {
                Log.d("Messenger", String.valueOf(-len));
            }
        }
    }

    @Override
    public void onTerminate() {
        // Android does not call onTerminate on production devices, so this cleanup only runs in
        // emulated processes.
        super.onTerminate();
        AdLogger.logWarning("TAG", "onTerminate");
        AdConfig.release();
        MobclickAgent.onKillProcess(this.getApplicationContext());
        Log.i("TAG", "setAllowContentAccess");
    }
}
