/*
 * Tests the popup menu that opens from lv_add. choose opens it on a host activity, taps one entry
 * by id, checks that the popup was shown and then dismissed, and returns the next started intent.
 * assertOpens checks the target class and the arrival-ad extra. On settings, the three linear
 * entries open home, the apps manager and free apps, while bottom_popup_right starts nothing. On
 * home, that same id opens settings and the left entry starts nothing.
 */
package com.pro.android.dream.smart.messengers;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.pro.android.dream.smart.messengers.act.ui.HomeStatisticActivity;
import com.pro.android.dream.smart.messengers.act.ui.QIFreeAppsMenuAct;
import com.pro.android.dream.smart.messengers.act.ui.SettingActivty;
import com.pro.android.dream.smart.messengers.act.ui.SmartUserActivity;
import com.pro.dream.smart.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The popup menu behind a screen's add button: each entry opens its screen, the current screen's entry nothing. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    /** Opens the host's popup, taps the entry and returns the activity it started (null for none). */
    private static Intent choose(Activity host, int entry) {
        host.findViewById(R.id.lv_add).performClick();
        // The latest popup is the one this call just opened, since each choose opens it again on
        // the same host.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(entry).performClick();
        // The popup is dismissed after any tap, including one on the current screen's entry that
        // starts nothing.
        assertFalse(popup.isShowing());
        return nextStarted();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The target shows its arrival ad because of this extra.
        assertTrue(started.getBooleanExtra("statistic_act_is_show_int", false));
    }

    @Test
    public void eachEntryOpensItsScreenAndTheCurrentScreensEntryNothing() {
        // One settings host serves all four choices; each call reopens its popup.
        Activity settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
        assertOpens(HomeStatisticActivity.class, choose(settings, R.id.bottom_popup_left_linear));
        assertOpens(SmartUserActivity.class, choose(settings, R.id.bottom_popup_mid_linear));
        assertOpens(QIFreeAppsMenuAct.class, choose(settings, R.id.bottom_popup_right_linear));
        assertNull(choose(settings, R.id.bottom_popup_right));

        Activity home = Robolectric.buildActivity(HomeStatisticActivity.class).setup().get();
        assertOpens(SettingActivty.class, choose(home, R.id.bottom_popup_right));
        assertNull(choose(home, R.id.bottom_popup_left_linear));
    }
}
