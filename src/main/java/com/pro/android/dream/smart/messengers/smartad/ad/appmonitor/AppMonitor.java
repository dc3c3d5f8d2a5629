package com.pro.android.dream.smart.messengers.smartad.ad.appmonitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.pro.android.dream.smart.messengers.mode.bean.ui.CacheEntry;
import com.pro.android.dream.smart.messengers.receivers.ui.MyStatisticService;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;

import java.util.Arrays;
import java.util.List;

/**
 * Watches the foreground app. Entering a package of "screenpkg" shows the other_enter ad (9),
 * leaving it shows the other_exit ad (6), each while its switch is on and its interval has passed.
 */
public class AppMonitor {

    private static final long POLL_INTERVAL = 2000;
    private static AppMonitor instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private long lastCheck;
    private String lastPackage;
    private long lastEnterAd;
    private long lastExitAd;

    private AppMonitor(Context context) {
        this.context = context;
    }

    public static synchronized AppMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new AppMonitor(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean isAnyEnabled() {
        return AdConfig.isComeShowAdOpen() || AdConfig.isQuitShowAdOpen();
    }

    /**
     * Without usage access, asks for it and opens the usage access settings on OK.
     */
    public void showUsagePermissionDialog(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || MyStatisticService.checkUsageStatsOp(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Allow usage access so the app can count how often you open your messengers.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Starts polling the foreground app on the main thread; a second call does nothing.
     */
    public void start() {
        if (running) return;
        running = true;
        lastCheck = System.currentTimeMillis();
        handler.postDelayed(poll, POLL_INTERVAL);
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (MyStatisticService.checkUsageStatsOp(context)) {
                for (CacheEntry entry : MyStatisticService.queryForegroundApps(context, lastCheck, now)) {
                    // This app's own screens (the ads themselves) do not count as a switch.
                    if (!entry.getPackageName().equals(context.getPackageName()) && !entry.getPackageName().equals(lastPackage)) {
                        onSwitch(lastPackage, entry.getPackageName(), now);
                        lastPackage = entry.getPackageName();
                    }
                }
            }
            lastCheck = now;
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    private void onSwitch(String from, String to, long now) {
        List<String> screenPackages = Arrays.asList(AdConfig.getScreenPkg().split(","));
        if (screenPackages.contains(to)) {
            if (AdConfig.isComeShowAdOpen() && now - lastEnterAd > AdConfig.getComeShowAdTime() * 1000L
                    && showAd(9)) {
                lastEnterAd = now;
            }
        } else if (screenPackages.contains(from)) {
            if (AdConfig.isQuitShowAdOpen() && now - lastExitAd > AdConfig.getQuitShowAdTime() * 1000L
                    && showAd(6)) {
                lastExitAd = now;
            }
        }
    }

    /**
     * Shows the pooled ad of the position; when it closes, the position is released and loaded
     * again.
     */
    private boolean showAd(final int position) {
        return SmartViewService.showAdWithListener(position, context, new AdManager.CloseCallback() {
            @Override
            public void onClose() {
                SmartViewService.releaseAd(position);
                SmartViewService.loadAd(position);
            }
        });
    }
}
