package com.pro.android.dream.smart.messengers;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: waiting for the app's worker threads, a served ad source for a position,
 * installed apps, and the activities the app starts.
 */
public final class AppTestSupport {

    public static final int FACEBOOK = 2;
    public static final int NATIVE_KIND = 4;

    private AppTestSupport() {
    }

    /**
     * Runs the main looper until the condition holds (the ad code hops through worker threads).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Stores a server record that gives the position a source with a unit id, as a remote config
     * does, and waits until the position's ad is pooled.
     */
    public static void poolAd(final int position, int network, int kind) {
        grantNetworkState();
        OpTInfo.Builder record = new OpTInfo.Builder(position, network, kind);
        record.label = "unit_" + position + "_" + network + "_" + kind;
        record.key = record.label;
        OpTInfoManager.getInstance().insertRecord(record);
        AdConfig.enableAdConfig();
        SmartViewService.loadAd(position);
        await(() -> SmartViewService.isAdLoaded(position));
    }

    /**
     * A device grants this install-time permission; Robolectric leaves it to the test.
     */
    public static void grantNetworkState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Grants (MODE_ALLOWED) or withholds usage access, which the user gives in the system settings.
     */
    public static void setUsageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    public static void poolAd(int position) {
        poolAd(position, FACEBOOK, NATIVE_KIND);
    }

    /**
     * Installs a package with one launcher activity.
     */
    public static ComponentName installApp(String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
        return launcher;
    }

    /**
     * The next activity the app started, or null.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
