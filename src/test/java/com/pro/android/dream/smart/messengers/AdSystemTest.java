package com.pro.android.dream.smart.messengers;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.HomeStatisticActivity;
import com.pro.android.dream.smart.messengers.act.ui.QIFreeAppsMenuAct;
import com.pro.android.dream.smart.messengers.act.ui.SettingActivty;
import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.act.IntActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;
import com.pro.dream.smart.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.pro.android.dream.smart.messengers.AppTestSupport.FACEBOOK;
import static com.pro.android.dream.smart.messengers.AppTestSupport.NATIVE_KIND;
import static com.pro.android.dream.smart.messengers.AppTestSupport.await;
import static com.pro.android.dream.smart.messengers.AppTestSupport.grantNetworkState;
import static com.pro.android.dream.smart.messengers.AppTestSupport.installApp;
import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static com.pro.android.dream.smart.messengers.AppTestSupport.poolAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The ad pool as the screens use it: bottom containers, full-screen ads, pool limit and cool-down. */
@RunWith(RobolectricTestRunner.class)
public class AdSystemTest {

    private static final int ADMOB = 11;
    private static final int BANNER_KIND = 1;

    /** Stores a served source for the position without requesting it. */
    private static void storeSource(int position, int network, int kind, String label, int priority) {
        OpTInfo.Builder record = new OpTInfo.Builder(position, network, kind);
        record.label = label;
        record.key = label;
        record.priority = priority;
        OpTInfoManager.getInstance().insertRecord(record);
        grantNetworkState();
        AdConfig.enableAdConfig();
    }

    private static AdContent pooled(int position) {
        return SmartViewService.getAdCache().peekAd(position);
    }

    /** Shows the position's pooled ad later than the given time (ms) and returns it. */
    private static AdContent show(int position, long after) {
        await(() -> System.currentTimeMillis() > after);
        AdContent ad = pooled(position);
        SmartViewService.showAd(position, new FrameLayout(RuntimeEnvironment.getApplication()));
        return ad;
    }

    private static String startedClass() {
        Intent started = nextStarted();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static String adTitle(ViewGroup container) {
        return ((TextView) container.findViewById(R.id.nativeAdTitle)).getText().toString();
    }

    @Test
    public void bottomContainerShowsThePooledAdOrTheOneThatArrivesLater() {
        SmartViewService.releaseAd(35); // a statistics screen of another test may still wait for 35
        poolAd(35);
        HomeStatisticActivity home = Robolectric.buildActivity(HomeStatisticActivity.class).setup().get();
        ViewGroup homeBottom = (ViewGroup) home.findViewById(R.id.ad_bottom_container);
        assertEquals(1, homeBottom.getChildCount());
        assertEquals("unit_35_2_4", adTitle(homeBottom));

        storeSource(38, FACEBOOK, NATIVE_KIND, "later_38", 0);
        SettingActivty settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
        ViewGroup settingsBottom = (ViewGroup) settings.findViewById(R.id.ad_bottom_container);
        await(() -> settingsBottom.getChildCount() > 0);
        assertEquals("later_38", adTitle(settingsBottom));

        // A screen stopped before its ad arrives leaves it pooled and shows it when started again.
        storeSource(36, FACEBOOK, NATIVE_KIND, "later_36", 0);
        ActivityController<QIFreeAppsMenuAct> menu = Robolectric.buildActivity(QIFreeAppsMenuAct.class).create().start().stop();
        await(() -> SmartViewService.isAdLoaded(36));
        ViewGroup menuBottom = (ViewGroup) menu.get().findViewById(R.id.ad_bottom_container);
        assertEquals(0, menuBottom.getChildCount());
        menu.start();
        assertEquals("later_36", adTitle(menuBottom));
    }

    @Test
    public void listTapLaunchesAtOnceWithoutAnAdAndAfterTheFullScreenAdWithOne() {
        String launcher = installApp("com.whatsapp", "WhatsApp").getClassName();
        storeSource(8, FACEBOOK, NATIVE_KIND, "tap_8", 0);
        HomeStatisticActivity home = Robolectric.buildActivity(HomeStatisticActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.app_usage_list);
        while (nextStarted() != null) {
            // drop what the screen started while opening
        }

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(launcher, startedClass());
        await(() -> SmartViewService.isAdLoaded(8));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent ad = nextStarted();
        assertEquals(IntActivity.class.getName(), ad == null ? null : ad.getComponent().getClassName());
        assertNull(nextStarted());
        Robolectric.buildActivity(IntActivity.class, ad).setup().pause().stop().destroy();
        assertEquals(launcher, startedClass());
    }

    @Test
    public void poolKeepsAdcsumAdsPerSourceEvictingTheLongestShown() {
        AdConfig.setAdcSum(2); // AdMob banners stay pooled when shown; the longest-ago shown comes first
        poolAd(3, ADMOB, BANNER_KIND);
        AdContent first = show(3, 0);
        assertSame(first, pooled(3));

        SmartViewService.loadAd(3);
        await(() -> pooled(3) != first);
        AdContent second = show(3, first.getShownTime());
        assertSame(first, pooled(3));

        SmartViewService.loadAd(3); // a third ad: the unshown one stays, the first shown goes
        await(() -> pooled(3).isNeverShown());
        show(3, second.getShownTime());
        assertSame(second, pooled(3));
    }

    @Test
    public void aSourceIsNotRequestedAgainWhileCoolingDown() {
        poolAd(40); // a Facebook native source cools down for 15 s after its result
        SmartViewService.showAd(40, new FrameLayout(RuntimeEnvironment.getApplication()));
        storeSource(40, FACEBOOK, NATIVE_KIND, "next_40", 1);

        SmartViewService.loadAd(40);
        await(() -> SmartViewService.isAdLoaded(40));
        assertEquals("next_40", pooled(40).getConfig().getLabel());
    }
}
