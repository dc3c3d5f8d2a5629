package com.pro.android.dream.smart.messengers;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.HomeStatisticActivity;
import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.receivers.ui.MyStatisticService;
import com.pro.android.dream.smart.messengers.smartad.ad.act.IntActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.dream.smart.messenger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.pro.android.dream.smart.messengers.AppTestSupport.NATIVE_KIND;
import static com.pro.android.dream.smart.messengers.AppTestSupport.await;
import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static com.pro.android.dream.smart.messengers.AppTestSupport.poolAd;
import static com.pro.android.dream.smart.messengers.AppTestSupport.setUsageAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What usage access lets the app watch: the service counts launches of watched messengers, and the
 * app monitor shows ads when a screened app is entered or left.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageWatchTest {

    private static final String WHATSAPP = "com.whatsapp";
    private static final String TELEGRAM = "org.telegram.messenger";
    private static final String NOTES = "com.example.notes";

    @Before
    public void grantUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Reports the package as moved to the front now. The pollers compare event times with the real
     * clock, so a few real milliseconds are left on both sides.
     */
    private static void moveToFront(String pkg) throws InterruptedException {
        Thread.sleep(5);
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        Thread.sleep(5);
    }

    private static int launches(String pkg) {
        return OpTInfoManager.getInstance().queryLaunch(pkg).getLaunchCount();
    }

    @Test
    public void theServiceCountsEachMoveOfAWatchedMessengerToTheFrontOnce() throws Exception {
        Robolectric.buildService(MyStatisticService.class).create().startCommand(0, 1);
        moveToFront(WHATSAPP);
        moveToFront(WHATSAPP); // no other app between: the same launch
        moveToFront(NOTES); // not watched
        moveToFront(TELEGRAM);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> launches(TELEGRAM) == 1);
        assertEquals(1, launches(WHATSAPP));
        assertEquals(0, launches(NOTES));
    }

    /**
     * Runs the monitor's next poll and returns the title of the full-screen ad it started, or null;
     * the ad is then closed.
     */
    private static String pollShownAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = nextStarted();
        if (started == null) {
            return null;
        }
        assertEquals(IntActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<IntActivity> ad = Robolectric.buildActivity(IntActivity.class, started).setup();
        String title = ((TextView) ad.get().findViewById(R.id.nativeAdTitle)).getText().toString();
        ad.pause().stop().destroy();
        return title;
    }

    @Test
    public void enteringAScreenedMessengerShowsTheEnterAdOncePerIntervalAndLeavingItTheExitAd() throws Exception {
        AdConfig.setScreenPkg(WHATSAPP);
        AdConfig.setIsComeShowAd(1);
        AdConfig.setComeShowAdTime(60);
        AdConfig.setIsQuitShowAd(1);
        poolAd(9);
        poolAd(6);
        Robolectric.buildActivity(HomeStatisticActivity.class).setup();
        while (nextStarted() != null) {
            // drop what the screen started while opening
        }

        moveToFront(WHATSAPP);
        assertEquals("unit_9_2_4", pollShownAd());
        moveToFront(NOTES);
        assertEquals("unit_6_2_4", pollShownAd());

        poolAd(9, 8, NATIVE_KIND); // another Facebook source: the shown one cools down
        moveToFront(WHATSAPP);
        assertNull(pollShownAd()); // within the 60 s interval
    }
}
