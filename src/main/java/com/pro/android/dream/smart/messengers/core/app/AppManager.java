package com.pro.android.dream.smart.messengers.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAdActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pro.android.dream.smart.messengers.SmartApplication;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdHelper;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AppUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.lock.AdAppService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedList;

/**
 * Process-wide singleton. While registered, it tracks the currently open ad activity through the
 * lifecycle callbacks.
 */
public final class AppManager
        implements android.app.Application.ActivityLifecycleCallbacks {

    private Context context;
    private SmartApplication application;
    private String packageName;
    /**
     * Holds at most one activity: onActivityCreated clears the list before adding. It keeps a
     * strong reference until that activity is destroyed.
     */
    private static final LinkedList<Activity> activities = new LinkedList<>();
    /**
     * Created eagerly on class load. The constructor's initAds() therefore runs before init() has
     * set context.
     */
    private static final AppManager INSTANCE = new AppManager();
    private Tracker tracker;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    private AppManager() {
        initAds();
    }


    /**
     * Callbacks fire only for activities created after this call.
     */
    public void register(SmartApplication app) {
        this.application = app;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must be called before getContext() or getTracker() is used.
     */
    public void init(Context context) {
        this.context = context;
        this.packageName = this.context.getPackageName();
        AdConfig.setEnabled(false);
        AppUtils.cacheInstalledPackages(context);
        Log.i("TAG", "setAllowContentAccess");

        // The first start time is written only while AdConfig still reports 0, so later starts
        // keep the earliest value.
        if (AdConfig.getFirstStartTime() == 0) {
            AdConfig.setFirstStartTime(System.currentTimeMillis());
        }
        this.context.startService(new Intent(context, AdAppService.class));
    }

    public String getPackageName() {
        return this.packageName;
    }

    private void initAds() {
        AdHelper.init();
    }

    public void initUmeng(Context app) {
        Log.i("TAG", "setAllowContentAccess");
        // Only a missing class is caught, so startup continues without this SDK. Other exceptions
        // propagate to the caller.
        try {
            /* init UMeng */
            String channel = "GooglePlay";
            UMConfigure.init(app, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(false);
            MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.openActivityDurationTrack(false);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the tracked ad activity unless it is already finishing.
     */
    public void finishActivities() {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if ((activity instanceof InterstitialAdActivity) || (activity instanceof AudienceNetworkActivity)) {
            activities.clear();
            activities.add(activity);
        }
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        if ((activity instanceof InterstitialAdActivity) || (activity instanceof AudienceNetworkActivity))
            activities.remove(activity);
    }

    /**
     * Lazily creates a single tracker under the instance lock. The first call needs init() to have
     * run.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            // Obtain the shared Tracker instance.
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(getContext());
            // The dispatch period is in seconds: 1800 s means hits are sent every 30 minutes.
            analytics.setLocalDispatchPeriod(1800);
            tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");

            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    public synchronized void sendScreenView(String screenName) {
        Tracker tracker = getTracker();
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

}
