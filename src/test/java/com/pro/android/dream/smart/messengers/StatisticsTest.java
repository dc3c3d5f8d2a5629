package com.pro.android.dream.smart.messengers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.HomeStatisticActivity;
import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.CacheEntry;
import com.pro.android.dream.smart.messengers.receivers.ui.MyStatisticService;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.act.SmartExitActivity;
import com.pro.dream.smart.messenger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.pro.android.dream.smart.messengers.AppTestSupport.installApp;
import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static com.pro.android.dream.smart.messengers.AppTestSupport.setUsageAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The statistics screen: watched messengers by launch count, launching one, and back through the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static final String WHATSAPP = "com.whatsapp";
    private static final String TELEGRAM = "org.telegram.messenger";
    private static final String VIBER = "com.viber.voip";

    private Context app;

    @Before
    public void clearLaunches() {
        app = RuntimeEnvironment.getApplication();
        OpTInfoManager.getInstance().resetLaunchTable();
    }

    private void record(String pkg, int times) {
        for (int i = 0; i < times; i++) {
            MyStatisticService.recordAppUsage(app, new CacheEntry(pkg, 0L));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void installedMessengersAreListedBusiestFirstWithCountShareAndTime() {
        assertTrue(MyStatisticService.messengerPackages.contains(VIBER));
        installApp(WHATSAPP, "WhatsApp");
        installApp(TELEGRAM, "Telegram");
        installApp("com.discord", "Discord");
        record(WHATSAPP, 1);
        record(TELEGRAM, 3); // busier, though watched after WhatsApp
        record(VIBER, 4); // watched but not installed: neither listed nor in the total

        HomeStatisticActivity home = Robolectric.buildActivity(HomeStatisticActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.app_usage_list);
        assertEquals(3, list.getAdapter().getCount());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        View first = row(list, 0);
        assertEquals("Telegram", text(first, R.id.app_name));
        assertEquals("3", text(first, R.id.launch_count));
        assertEquals("75%", text(first, R.id.launch_percent));
        long last = OpTInfoManager.getInstance().queryLaunch(TELEGRAM).getLaunchTime();
        assertEquals(format.format(new Date(last)), text(first, R.id.launch_time));

        View second = row(list, 1);
        assertEquals("WhatsApp", text(second, R.id.app_name));
        assertEquals("1", text(second, R.id.launch_count));
        assertEquals("25%", text(second, R.id.launch_percent));

        View never = row(list, 2);
        assertEquals("Discord", text(never, R.id.app_name));
        assertEquals("0", text(never, R.id.launch_count));
        assertEquals("0%", text(never, R.id.launch_percent));
        assertEquals("", text(never, R.id.launch_time));
    }

    /** Long-presses the first row and answers the reset dialog with the button. */
    private static void longPressAndAnswer(ListView list, int button) {
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLongPressAsksToResetWhereOkZeroesEveryRowAndCancelKeepsTheCounts() {
        installApp(WHATSAPP, "WhatsApp");
        installApp(TELEGRAM, "Telegram");
        record(WHATSAPP, 1);
        record(TELEGRAM, 3);
        HomeStatisticActivity home = Robolectric.buildActivity(HomeStatisticActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.app_usage_list);

        longPressAndAnswer(list, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("3", text(row(list, 0), R.id.launch_count));
        assertEquals("1", text(row(list, 1), R.id.launch_count));

        longPressAndAnswer(list, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("0", text(row(list, i), R.id.launch_count));
            assertEquals("0%", text(row(list, i), R.id.launch_percent));
        }
    }

    @Test
    public void aTapLaunchesTheAppAndRecordsItUnlessTheServiceWatchesUsage() {
        ComponentName launcher = installApp(TELEGRAM, "Telegram");
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        HomeStatisticActivity home = Robolectric.buildActivity(HomeStatisticActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.app_usage_list);

        list.performItemClick(row(list, 0), 0, 0);
        Intent started = nextStarted();
        assertEquals(launcher, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(1, OpTInfoManager.getInstance().queryLaunch(TELEGRAM).getLaunchCount());

        // With usage access the service records launches itself, so a tap must not count twice.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(launcher, nextStarted().getComponent());
        assertEquals(1, OpTInfoManager.getInstance().queryLaunch(TELEGRAM).getLaunchCount());
    }

    @Test
    public void theScreenAsksForNotificationsAndOverlayAndWithAMonitorOnForUsageAccess() {
        AdConfig.setIsComeShowAd(1);
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        HomeStatisticActivity home = Robolectric.buildActivity(HomeStatisticActivity.class).setup().get();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());

        ((AlertDialog) dialogs.get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        ShadowActivity.IntentForResult overlay = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + home.getPackageName(), overlay.intent.getDataString());

        ((AlertDialog) dialogs.get(1)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void backOpensTheExitScreenWhichClosesOnConfirmAndStaysOnCancel() {
        HomeStatisticActivity home = Robolectric.buildActivity(HomeStatisticActivity.class).setup().get();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(4097, exit.requestCode);
        assertEquals(SmartExitActivity.class.getName(), exit.intent.getComponent().getClassName());

        SmartExitActivity cancel = Robolectric.buildActivity(SmartExitActivity.class, exit.intent).setup().get();
        cancel.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        shadowOf(home).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = shadowOf(home).getNextStartedActivityForResult();
        SmartExitActivity confirm = Robolectric.buildActivity(SmartExitActivity.class, exit.intent).setup().get();
        confirm.findViewById(R.id.btn_comfirm).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        shadowOf(home).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }
}
