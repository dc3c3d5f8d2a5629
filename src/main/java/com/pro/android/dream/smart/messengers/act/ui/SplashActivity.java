/*
 * Launch screen that classifies how the app was opened, logs it, and switches ad config on or off.
 * It starts AdAppService and polls through a Handler every 200 ms while the device is locked, for
 * up to one minute. Once unlocked, it waits one second and shows a full-screen ad whose position
 * depends on the launch source. HomeStatisticActivity opens when that ad closes, when no ad is
 * shown, or after the timeout. A marker saved in the instance state makes a recreated splash go
 * straight to home, and onResume also fills a bottom banner.
 */
package com.pro.android.dream.smart.messengers.act.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.SmartApplication;
import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.act.VLExternalActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager.CloseCallback;
import com.pro.android.dream.smart.messengers.smartad.ad.lock.AdAppService;
import com.pro.android.dream.smart.messengers.smartad.ad.lock.LockSecurityUtil;
import com.pro.android.dream.smart.messengers.smartad.ad.util.AdGate;
import com.pro.dream.smart.messenger.R;

public class SplashActivity extends BaseActivity implements Handler.Callback {

    private static final String className = SplashActivity.class.getSimpleName();

    private String mFromClassName;
    private Handler splashHandler;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_launcher);
        Log.i("TAG", "setAllowContentAccess");
        // The launching intent is passed through the same path as later intents, so mFromClassName
        // is set before the launch source is checked anywhere.
        onNewIntent(getIntent());

        try {
            if (savedInstanceState != null) {
                // Has been killed!
                String marker = savedInstanceState.getString("k78jb3u76en");
                if (!TextUtils.isEmpty(marker) && marker.equals("jgiu3bgfrtdfg")) {
                    // openHome finishes the activity, but the rest of onCreate still runs,
                    // including startAdService; the delayed step later checks isFinishing before
                    // showing an ad.
                    this.openHome();
                }
            }

            ((TextView) findViewById(R.id.app_version)).setText("1.0.1");
            startAdService();

            Log.i("TAG", "onCreate");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("TAG", "setAllowContentAccess");
        if (null != intent) {
            mFromClassName = intent.getStringExtra("from_class_name");
            // Order matters: external is tested first, then notification, then quick, which is
            // always false here unless a subclass overrides it. Anything else counts as an app
            // icon launch.
            if (isExternalLaunch()) {
                AdAnalytics.logEvent("entry_startup_activity_external_count");
            } else if (isNotificationLaunch()) {
                AdAnalytics.logEvent("entry_startup_activity_notify_count");
            } else if (isQuickLaunch()) {
                AdAnalytics.logEvent("entry_startup_activity_quick_count");
            } else {
                AdAnalytics.logEvent("entry_startup_activity_appicon_count");
            }
        }
        // Runs on every intent, even a null one, and the gate is read afresh each time.
        AdConfig.backAd();
        if (AdGate.isEnabled()) {
            AdConfig.enableAdConfig();
        } else {
            AdConfig.disableAdConfig();
        }
    }

    protected boolean isQuickLaunch() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.d("TAG", getClass().getSimpleName());
        // The message's what value is ignored; the first message uses 200 and the polling ones use
        // 1.
        long currentTime = System.currentTimeMillis();
        // Gives up after one minute and opens the home screen
        if (startTime == 0 || currentTime - startTime <= 60000) {
            // While locked, it re-polls every 200 ms. With startTime at 0 and a check 60001 ms
            // later, the else branch opens home without any ad.
            if (LockSecurityUtil.isDeviceLocked(getApplicationContext())) {
                splashHandler.sendEmptyMessageDelayed(1, 200);
            } else {
                // Pending polls are cleared first, so only one delayed step is posted.
                splashHandler.removeCallbacksAndMessages(null);
                this.scheduleNextStep();
            }
        } else {
            splashHandler.removeCallbacksAndMessages(null);
            this.openHome();
            Log.i("TAG", "setAllowContentAccess");
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing on a
        // plain Handler.
        return false;
    }

    private boolean isExternalLaunch() {
        // Matches the simple class name that the external ad activity puts in the from_class_name
        // extra.
        return TextUtils.isEmpty(mFromClassName) ? false : VLExternalActivity.class.getSimpleName().equals(mFromClassName);
    }

    private boolean isNotificationLaunch() {
        return TextUtils.isEmpty(mFromClassName) ? false : "notification_bar".equals(mFromClassName);
    }

    private void openHome() {
        Intent intent = new Intent(this.getApplicationContext(), HomeStatisticActivity.class);
        startActivity(intent);
        // finish removes the splash so back does not return to it.
        finish();
    }

    private void scheduleNextStep() {
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the ad if the activity is already leaving, for example after the
                // restored-state path opened home.
                if (!isFinishing()) {
                    if (isExternalLaunch()) {
                        showAdOrOpenHome(19);
                    } else if (isNotificationLaunch()) {
                        showAdOrOpenHome(20);
                    } else {
                        // Quick launches fall through to position 7 as well, because only external
                        // and notification launches get their own positions.
                        showAdOrOpenHome(7);
                    }
                }
            }
        }, 1000);
    }

    private void showAdOrOpenHome(final int position) {
        // False means no ad was shown, so home opens now. Otherwise home opens only from the close
        // callback.
        if (!showAdWithListener(position, new CloseCallback() {
            @Override
            public void onClose() {
                // Before leaving, it releases the shown ad and then asks SmartViewService.loadAd
                // for the same position.
                hideAd(position);
                recordAdView(position);
                openHome();
            }
        }))

        {
            openHome();
        }
    }


    private void startAdService() {
        Intent serviceIntent = new Intent(getApplicationContext(), AdAppService.class);
        // Set before the service starts, so the service sees 1 as soon as it runs.
        SmartApplication.startCount = 1;
        startService(serviceIntent);
        Log.i("TAG", "setAllowContentAccess");
        // startTime is set before the first message, so the one-minute limit counts from here.
        startTime = System.currentTimeMillis();
        // The activity is the Handler's Callback, on the looper of the thread running onCreate.
        splashHandler = new Handler(SplashActivity.this);
        splashHandler.sendEmptyMessage(200);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("TAG", getClass().getSimpleName());
        // Marker checked in onCreate to go straight to the home screen
        outState.putString("k78jb3u76en", "jgiu3bgfrtdfg");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG", getClass().getSimpleName());
        AppManager.getInstance().sendScreenView(className);
        // Banner position 34 goes into the layout's bottom container each time the screen resumes.
        showAdInto(34, (ViewGroup) findViewById(R.id.ad_bottom_container));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("TAG", getClass().getSimpleName());
        if (splashHandler != null) {
            // Drops pending polls and the delayed ad step, so neither runs after destruction.
            splashHandler.removeCallbacksAndMessages(null);
            splashHandler = null;
        }

    }
}
