/*
 * Shows a loaded Facebook InterstitialAd from data when bound and, for placement type 7, can close
 * it after a delay. If show() succeeds, scheduleAutoCancel reads a delay in seconds from
 * AdSettings and posts a task to the main looper. When that task runs and isFinished() is still
 * false, it calls AppManager's finishActivities and reports an fbInt_AutoCancel event. The ad
 * expires one hour after startTime.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdSettings;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;

import java.util.HashMap;

public class FacebookInterstitialAd extends AdContent {

    public FacebookInterstitialAd(AdConfig config) {
        super(config);
    }

    @Override
    public void destroy() {
        super.destroy();
        // data is read once into a local, so the null check and the cast use the same reference.
        final Object data = this.data;
        if (data != null) {
            ((InterstitialAd) data).destroy();
        }
    }

    // Loaded data counts as stale one hour after the start time
    @Override
    public boolean isExpired() {
        // A startTime of 0 never expires; 3,600,001 ms after start is expired, and exactly
        // 3,600,000 ms is not.
        return startTime != 0 && System.currentTimeMillis() - startTime > 3600000L;
    }

    @Override
    public AdViewFactory createView(Context context) {
        return new AdViewFactory(this, context) {
            @Override
            public View createView(ViewGroup viewGroup) {
                return null;
            }

            @Override
            public View createViewFromData(Object data) {
                // The auto-cancel timer starts only when show() returns true; a failed show
                // schedules nothing.
                if (((InterstitialAd) data).show()) {
                    scheduleAutoCancel(context);
                }
                return null;
            }
        };
    }

    // Closes the shown interstitial after the configured delay (in seconds) for position 7
    private void scheduleAutoCancel(final Context context) {
        // Skipped when isFinished() is already true at show time; the same condition is checked
        // again when the delay ends.
        if (isFinished()) return;
        final int autoCancelDelay = AdSettings.getAutoCancelDelay();
        // A delay of 0 or less turns this off, as does any type other than 7; a delay of 5 posts
        // the task 5000 ms later.
        if (autoCancelDelay > 0 && type == 7) {
            // Posting to the main looper runs the task on the UI thread, where the activity calls
            // are made.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinished()) {
                        AppManager.getInstance().finishActivities();
                        final HashMap<String, String> params = new HashMap<>();
                        // Only type 7 reaches this point, so the reported position is always "7".
                        params.put("position", String.valueOf(type));
                        AdAnalytics.reportEvent("fbInt_AutoCancel", params);

                    }
                }
            }, autoCancelDelay * 1000);
        }
    }
}
