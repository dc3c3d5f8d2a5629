package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.pro.android.dream.smart.messengers.core.app.AppManager;

/**
 * Starts the ad network SDKs once per process.
 */
public class AdSdkInitializer {

    private static boolean adMobInitialized;

    public static void initFacebook(Application application) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(application);
        }
    }

    public static void initMoPub() {
        if (!MoPub.isSdkInitialized()) {
            MoPub.initializeSdk(AppManager.getInstance().getContext());
        }
    }

    public static synchronized void initSdkIfNeeded() {
        if (!adMobInitialized) {
            MobileAds.initialize(AppManager.getInstance().getContext());
            adMobInitialized = true;
        }
    }
}
