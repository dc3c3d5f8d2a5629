/*
 * Requests an Appnext interstitial for the config label and wires each of its five callbacks
 * before loading. Success and failure go to the caller's AdListener2. Open, click and close are
 * reported to AdManager as impression, click and close. Every callback shares the
 * AppnextInterstitialAd wrapper created here, which receives the Interstitial only after it loads.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.AppnextInterstitialAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

public class AppnextInterstitialLoader extends AdBase {

    public AppnextInterstitialLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(Context context, final AdListener2 listener) {
        String key = config.getLabel();
        // The label is passed unchanged as the placement key when the Interstitial is built. No
        // emptiness check is made first.
        final Interstitial interstitial = new Interstitial(context, key);
        final AppnextInterstitialAd ad = new AppnextInterstitialAd(config);
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                // Clicks and closes go straight to AdManager and never reach the caller's
                // listener.
                AdManager.onAdClicked(ad);
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                AdManager.onAdClosed(ad);
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // Appending "" turns a null message into the text "null", so onFailed never gets a
                // null reason.
                listener.onFailed(AppnextInterstitialLoader.this,ad, s+"");
            }
        });
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
                // The Interstitial is attached before onLoaded so the listener receives a showable
                // wrapper. The string passed to adLoaded is not used.
                ad.setInterstitial(interstitial);
                listener.onLoaded(AppnextInterstitialLoader.this,ad);
            }
        });
        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                // An impression is recorded when the ad opens, not when it loads.
                AdManager.recordImpression(ad);
            }
        });
        // All handlers are registered before this call so every outcome of the load has a
        // receiver.
        interstitial.loadAd();
    }
}
