/*
 * Tests where SplashActivity and its subclass QucikStartActivity lead after their start delay:
 * either the statistics screen, or IntActivity when an ad is pooled and the launch source allows a
 * splash ad. passSplashDelay advances the main looper by 2 seconds so the delayed step runs.
 * endOfLaunch builds a screen with a from_class_name extra and returns the class of the activity
 * started next.
 */
package com.pro.android.dream.smart.messengers;

import android.content.Intent;
import android.os.Looper;

import com.pro.android.dream.smart.messengers.act.ui.HomeStatisticActivity;
import com.pro.android.dream.smart.messengers.act.ui.QucikStartActivity;
import com.pro.android.dream.smart.messengers.act.ui.SplashActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.act.IntActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.act.VLExternalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static com.pro.android.dream.smart.messengers.AppTestSupport.poolAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static void passSplashDelay() {
        // Runs every main-looper task due within the next 2 seconds, which must cover the splash's
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void launchFromTheIconEndsOnTheStatisticsScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        passSplashDelay();
        Intent next = nextStarted();
        // Printed to the test output only; it has no effect on the assertions.
        System.out.println("SmartApplication started SplashActivity; it ended on " + next.getComponent().getShortClassName());
        assertEquals(HomeStatisticActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    private static String endOfLaunch(Class<? extends SplashActivity> screen, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null source still puts the extra, but getStringExtra returns null for it as if it were
        // absent.
        intent.putExtra("from_class_name", from);
        Robolectric.buildActivity(screen, intent).setup();
        passSplashDelay();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void theLaunchSourceChoosesTheSplashAd() {
        // Positions 19 and 20 are both pooled, so the outcome depends on the source alone. No
        // source, or the quick start screen, leads home. The external exit's name or
        // "notification_bar" leads to the ad.
        poolAd(19);
        poolAd(20);
        String ad = IntActivity.class.getName();
        String home = HomeStatisticActivity.class.getName();
        assertEquals(home, endOfLaunch(SplashActivity.class, null));
        assertEquals(home, endOfLaunch(QucikStartActivity.class, null));
        assertEquals(ad, endOfLaunch(SplashActivity.class, VLExternalActivity.class.getSimpleName()));
        assertEquals(ad, endOfLaunch(SplashActivity.class, "notification_bar"));
    }

    @Test
    public void aPooledSplashAdOpensTheStatisticsScreenOnlyWhenClosed() {
        // With position 7 pooled, a plain start with no extras shows the ad instead of going home.
        poolAd(7);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        passSplashDelay();
        Intent ad = nextStarted();
        assertEquals(IntActivity.class.getName(), ad.getComponent().getClassName());
        // The statistics screen must not start alongside the ad.
        assertNull(nextStarted());

        Robolectric.buildActivity(IntActivity.class, ad).setup().pause().stop().destroy();
        assertEquals(HomeStatisticActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
