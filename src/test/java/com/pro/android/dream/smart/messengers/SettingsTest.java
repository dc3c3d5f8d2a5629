package com.pro.android.dream.smart.messengers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Switch;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.SettingActivty;
import com.pro.android.dream.smart.messengers.act.ui.SplashActivity;
import com.pro.dream.smart.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNotificationManager;

import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: version, notification switch, feedback, privacy and share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingActivty open() {
        return Robolectric.buildActivity(SettingActivty.class).setup().get();
    }

    private static boolean stored(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_notification_type", true);
    }

    @Test
    public void theSwitchStoresItsSettingAndPostsOrCancelsTheOngoingNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        SettingActivty settings = open();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) settings.findViewById(R.id.tv_version_name)).getText().toString());

        Switch notificationSwitch = (Switch) settings.findViewById(R.id.notification_switch);
        assertTrue(notificationSwitch.isChecked());
        assertNull(notifications.getNotification(1002));

        notificationSwitch.performClick();
        assertFalse(stored(app));
        notificationSwitch.performClick();
        assertTrue(stored(app));
        PendingIntent open = notifications.getNotification(1002).contentIntent;
        for (int tap = 0; tap < 2; tap++) {
            open.send();
            Intent splash = nextStarted();
            assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
            assertEquals("notification_bar", splash.getStringExtra("from_class_name"));
        }
        notificationSwitch.performClick();
        assertFalse(stored(app));
        assertNull(notifications.getNotification(1002));

        assertFalse(((Switch) open().findViewById(R.id.notification_switch)).isChecked());
    }

    private static Intent chosen(String title) {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, target.getAction());
        return target;
    }

    @Test
    public void feedbackPrivacyAndShareStartTheirIntents() {
        SettingActivty settings = open();
        settings.findViewById(R.id.rl_feedback).performClick();
        Intent mail = chosen(settings.getString(R.string.chose_the_software_to_send_email));
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.findViewById(R.id.rl_privacy).performClick();
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(settings.getString(R.string.privacy_policy_url)), privacy.getData());

        RoboMenu menu = new RoboMenu(settings);
        settings.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.share));
        shadowOf(settings).clickMenuItem(R.id.share);
        Intent share = chosen(settings.getString(R.string.action_share));
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.action_share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(settings.isFinishing());
    }
}
