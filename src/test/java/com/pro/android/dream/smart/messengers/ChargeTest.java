/*
 * Tests SmartChargeActivity, the charge card, along two paths. In one, AdAppService loads an ad
 * for position 46 from a stored source record and then opens the card on a power-connected
 * broadcast. In the other, the card is built directly while ads are pooled with poolAd. card sets
 * up the activity from an intent, which is null for a bare start. close calls the card's close
 * handler and then runs it to destroy. drain empties position 46 first because the ad pool is
 * static state shared by the test methods.
 */
package com.pro.android.dream.smart.messengers;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.act.IntActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.act.SmartChargeActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.act.VLExternalActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.lock.AdAppService;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.pro.android.dream.smart.messengers.AppTestSupport.await;
import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static com.pro.android.dream.smart.messengers.AppTestSupport.poolAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charge card: opened by the ad service on power connected, kept only with its ad. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    /**
     * setup() takes the card through create, start and resume, so any decision to finish itself
     * has already been made when the controller returns.
     */
    private static ActivityController<SmartChargeActivity> card(Intent intent) {
        return Robolectric.buildActivity(SmartChargeActivity.class, intent).setup();
    }

    private static void close(ActivityController<SmartChargeActivity> card) {
        // The close handler gets no view. The lifecycle then runs to destroy, so a later card in
        // the same test never overlaps an earlier one.
        card.get().close(null);
        card.pause().stop().destroy();
    }

    /** Shows away what the other test left pooled at the position (methods share the pool). */
    private static void drain(int position) {
        // The loop ends only once recordImpression takes the peeked ad out of the pool at that
        // position.
        while (SmartViewService.isAdLoaded(position)) {
            AdManager.recordImpression(SmartViewService.getAdCache().peekAd(position));
        }
    }

    @Test
    public void powerConnectedOpensTheCardWithTheAdTheServicePreloaded() {
        drain(46);
        // A served source for 46, as a remote config stores it; the service must load it itself.
        AppTestSupport.grantNetworkState();
        // One record for position 46, with the same string used as label and key; this is the only
        // source the service can load for that position.
        OpTInfo.Builder record = new OpTInfo.Builder(46, AppTestSupport.FACEBOOK, AppTestSupport.NATIVE_KIND);
        record.label = "unit_charge";
        record.key = record.label;
        OpTInfoManager.getInstance().insertRecord(record);
        // Switched on before the service is created, so the service starts with both the record
        // and the config in place.
        AdConfig.enableAdConfig();

        // Start command with flags 0 and start id 1. The broadcast is sent only after position 46
        // holds an ad, because the card's launch depends on that ad.
        Robolectric.buildService(AdAppService.class).create().startCommand(0, 1);
        await(() -> SmartViewService.isAdLoaded(46));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Idling the main looper runs the broadcast receiver, which starts the card.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextStarted();
        assertEquals(SmartChargeActivity.class.getName(), opened.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the card is started from a context outside any
        // activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        SmartChargeActivity charge = card(opened).get();
        assertFalse(charge.isFinishing());
        // A child inside the ad library's ad_container shows that the preloaded ad was rendered
        // into the card.
        assertTrue(((ViewGroup) charge.findViewById(com.facebook.ads.R.id.ad_container)).getChildCount() > 0);
    }

    @Test
    public void theCardStaysOnlyWithItsAdAndShowsTheChargeAdOnCloseWhenSwitchedOn() {
        drain(46);
        // With position 46 empty, the card finishes itself during setup.
        ActivityController<SmartChargeActivity> none = card(null);
        assertTrue(none.get().isFinishing());
        none.pause().stop().destroy();

        poolAd(46);
        ActivityController<SmartChargeActivity> card = card(null);
        assertFalse(card.get().isFinishing());
        // Position 47 is pooled, but its switch is off, so closing this card starts nothing.
        poolAd(47);
        close(card);
        assertNull(nextStarted());

        // The ad left at 47 by the previous step is still pooled, since that close started
        // nothing; turning the switch on makes the next close show it.
        AdConfig.setPositionSwitch(47, 1);
        // The shown source cools down for 15 s: another Facebook source pools the next ad.
        poolAd(46, 8, AppTestSupport.NATIVE_KIND);
        // This new card needs its own ad at 46, supplied by the source 8 pool call above.
        close(card(null));
        Intent ad = nextStarted();
        assertEquals(IntActivity.class.getName(), ad.getComponent().getClassName());
        // Only after the close ad's screen is destroyed does the external app list start.
        Robolectric.buildActivity(IntActivity.class, ad).setup().pause().stop().destroy();
        assertEquals(VLExternalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
