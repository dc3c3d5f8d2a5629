package com.pro.android.dream.smart.messengers.receivers.ui;

import android.app.AppOpsManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.preference.PreferenceManager;

import com.pro.android.dream.smart.messengers.act.ui.HomeStatisticActivity;
import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.CacheEntry;
import com.pro.android.dream.smart.messengers.smartad.ad.util.ThreadDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the ongoing notification and, while usage access is granted, records each launch of a
 * watched messenger into launch_table by itself. Without usage access the screens record the
 * launches they start.
 */
public class MyStatisticService extends Service {

    /**
     * The messengers watched until the user saves a list of their own ("watching_package").
     */
    public static final Set<String> messengerPackages = new LinkedHashSet<>(Arrays.asList(
            "com.whatsapp", "com.facebook.orca", "com.facebook.mlite", "org.telegram.messenger",
            "com.viber.voip", "com.skype.raider", "com.tencent.mm", "jp.naver.line.android",
            "com.snapchat.android", "com.kakao.talk", "kik.android", "com.imo.android.imoim",
            "com.google.android.apps.messaging", "com.discord", "org.thoughtcrime.securesms"));

    private static final long POLL_INTERVAL = 5000;

    private volatile boolean polling;
    private long lastCheck;
    private String lastPackage;

    private final Runnable recorder = new Runnable() {
        @Override
        public void run() {
            if (!polling) return;
            long now = System.currentTimeMillis();
            if (checkUsageStatsOp(MyStatisticService.this)) {
                Set<String> watched = PreferenceManager.getDefaultSharedPreferences(MyStatisticService.this)
                        .getStringSet("watching_package", messengerPackages);
                // A launch is a move of a watched package to the foreground from another package.
                for (CacheEntry entry : queryForegroundApps(MyStatisticService.this, lastCheck, now)) {
                    if (!entry.getPackageName().equals(lastPackage) && watched.contains(entry.getPackageName())) {
                        OpTInfoManager.getInstance().insertLaunch(entry);
                    }
                    lastPackage = entry.getPackageName();
                }
            }
            lastCheck = now;
            ThreadDispatcher.getInstance().postDelayed(2, this, POLL_INTERVAL);
        }
    };

    /**
     * True when the app holds usage access (always false before Lollipop).
     */
    public static boolean checkUsageStatsOp(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Records one launch of the entry's package at the current time.
     */
    public static void recordAppUsage(Context context, CacheEntry entry) {
        OpTInfoManager.getInstance().insertLaunch(new CacheEntry(entry.getPackageName(), System.currentTimeMillis()));
    }

    /**
     * The packages moved to the foreground between begin and end, oldest first, each as
     * CacheEntry(package, time). Needs usage access.
     */
    public static ArrayList<CacheEntry> queryForegroundApps(Context context, long begin, long end) {
        ArrayList<CacheEntry> apps = new ArrayList<>();
        UsageStatsManager usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usageStats.queryEvents(begin, end);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                apps.add(new CacheEntry(event.getPackageName(), event.getTimeStamp()));
            }
        }
        return apps;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_notification_type", true)) {
            HomeStatisticActivity.showNotification(this);
        }
        if (!polling) {
            polling = true;
            lastCheck = System.currentTimeMillis();
            ThreadDispatcher.getInstance().postDelayed(2, recorder, POLL_INTERVAL);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        polling = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
