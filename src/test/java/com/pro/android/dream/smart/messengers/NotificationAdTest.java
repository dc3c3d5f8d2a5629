/*
 * Tests the notification ad that AdAppService posts. Each startService call runs one start
 * command, idles the main looper and returns what is posted under ID. One service instance is
 * driven through three starts: with the feature off, last shown 30 s ago against a 60 s interval,
 * and last shown 61 s ago. The last-shown time lives in default shared preferences under
 * k_ntf_lst; lastShownSecondsAgo writes it and the service updates it when it posts.
 */
package com.pro.android.dream.smart.messengers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.lock.AdAppService;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static com.pro.android.dream.smart.messengers.AppTestSupport.poolAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification ad the ad service posts from the ad pooled at position 5. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAdTest {

    /**
     * The notification id the service posts under; the test reads the notification by it and
     * checks that it is later removed.
     */
    private static final int ID = 122012;

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Stores the current time minus seconds × 1000 ms, for example 61 gives 61000 ms ago. commit()
     * writes synchronously, so the value is in place before the next start command.
     */
    private static void lastShownSecondsAgo(Context context, long seconds) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("k_ntf_lst", System.currentTimeMillis() - seconds * 1000).commit();
    }

    /**
     * Returns null when nothing is posted under ID after the command's main-looper work has run.
     */
    private Notification startService(ServiceController<AdAppService> service, int startId) {
        service.startCommand(0, startId);
        shadowOf(Looper.getMainLooper()).idle();
        return notifications.getNotification(ID);
    }

    @Test
    public void theAdIsPostedOnlyWhenEnabledAndItsIntervalHasPassedAndATapShowsIt() throws Exception {
        poolAd(5);
        AdContent ad = SmartViewService.getAdCache().peekAd(5);
        // Interval of 60 s: a show 30 s ago falls inside it and blocks a post, while 61 s ago
        // falls outside it.
        AdConfig.setNotificationAdTime(60);
        ServiceController<AdAppService> service = Robolectric.buildService(AdAppService.class).create();

        AdConfig.setIsNotificationAd(0);
        // An ad is pooled, but with the feature off nothing is posted.
        assertNull(startService(service, 1));

        AdConfig.setIsNotificationAd(1);
        lastShownSecondsAgo(app, 30);
        assertNull(startService(service, 2));

        lastShownSecondsAgo(app, 61);
        // Taken just before the posting start, so a stored time at or after it shows that the
        // service updated k_ntf_lst when it posted.
        long before = System.currentTimeMillis();
        Notification posted = startService(service, 3);
        assertNotNull(posted);
        // Title and text must come from the pooled ad content, and a picture must be attached.
        assertEquals(ad.getTitle(), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(ad.getText(), posted.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertNotNull(posted.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("k_ntf_lst", 0) >= before);

        // A tap takes the notification away and shows the ad over the screen.
        posted.contentIntent.send();
        // Idling runs the tap's handling: the notification is cancelled, and exactly one overlay
        // view is added through the window manager, with the ad rendered into its ad_container.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(ID));
        WindowManager windows = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        assertEquals(1, overlays.size());
        ViewGroup adContainer = (ViewGroup) overlays.get(0).findViewById(com.facebook.ads.R.id.ad_container);
        assertEquals(1, adContainer.getChildCount());
    }
}
