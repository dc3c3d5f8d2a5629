/*
 * Tests VLExternalActivity: the list of installed watched messengers ordered by recorded launches,
 * a tap that launches one, and the back-press exit that may start SplashActivity depending on the
 * isinstart setting. Usage is seeded with MyStatisticService.recordAppUsage on a cleared launch
 * table. startedOnClose sets the setting, takes one screen through back press to destroy, and
 * returns whatever was started, or null.
 */
package com.pro.android.dream.smart.messengers;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.SplashActivity;
import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.CacheEntry;
import com.pro.android.dream.smart.messengers.receivers.ui.MyStatisticService;
import com.pro.android.dream.smart.messengers.smartad.ad.act.VLExternalActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.dream.smart.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.pro.android.dream.smart.messengers.AppTestSupport.installApp;
import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The external app list: lists and launches watched messengers, and reopens the splash on close when `isinstart` is 1. */
@RunWith(RobolectricTestRunner.class)
public class ExternalTest {

    @Test
    public void listsTheMessengersBusiestFirstAndATapLaunchesAndClosesIt() {
        // Clears launch counts left by other tests, which would otherwise change the order and the
        // percentages.
        OpTInfoManager.getInstance().resetLaunchTable();
        installApp("com.whatsapp", "WhatsApp");
        ComponentName telegram = installApp("org.telegram.messenger", "Telegram");
        // One launch for Telegram and none for WhatsApp, so Telegram has 1 of 1 launches (100%)
        // and comes first. Both installed messengers are listed, which gives a count of 2.
        MyStatisticService.recordAppUsage(RuntimeEnvironment.getApplication(), new CacheEntry("org.telegram.messenger", 0L));

        VLExternalActivity external = Robolectric.buildActivity(VLExternalActivity.class).setup().get();
        ListView list = (ListView) external.findViewById(R.id.app_usage_list);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Telegram", ((TextView) first.findViewById(R.id.app_name)).getText().toString());
        assertEquals("100%", ((TextView) first.findViewById(R.id.launch_percent)).getText().toString());

        // Clicks row 0 with id 0: the app is launched and the list screen finishes.
        list.performItemClick(first, 0, 0);
        assertEquals(telegram, nextStarted().getComponent());
        assertTrue(external.isFinishing());
    }

    private static Intent startedOnClose(int isInStart) {
        // Stored before the screen is built, so the screen reads the new value when it closes.
        AdConfig.setIsInStart(isInStart);
        ActivityController<VLExternalActivity> external = Robolectric.buildActivity(VLExternalActivity.class).setup();
        external.get().onBackPressed();
        external.pause().stop().destroy();
        return nextStarted();
    }

    @Test
    public void closingReopensTheSplashOnlyWhenIsInStartIsOne() {
        // With 0, closing starts nothing; with 1, it starts the splash in a new task.
        assertNull(startedOnClose(0));

        Intent splash = startedOnClose(1);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The code names the exit screen here, so the splash counts this as an app-icon start.
        assertEquals(VLExternalActivity.class.getSimpleName(), splash.getStringExtra("from_class_name"));
    }
}
