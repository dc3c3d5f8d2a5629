/*
 * Requests one MoPub interstitial for the config label and reports its lifecycle. Load success and
 * failure go to AdListener2. Shown, clicked and dismissed events go to AdManager. All of them use
 * the single MopubInterstitialAd wrapper created before the request, which receives the loaded
 * interstitial only when loading succeeds.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.MopubInterstitialAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

public class MoPubInterstitialLoader extends AdBase {

    public MoPubInterstitialLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(Context context, final AdListener2 listener) {
        final MopubInterstitialAd ad = new MopubInterstitialAd(config);
        // The label is passed unchanged as the ad unit, and no emptiness check is made.
        final MoPubInterstitial interstitial = new MoPubInterstitial(context, config.getLabel());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // The interstitial stored here is the callback's parameter, not the outer variable
                // of the same name.
                ad.setInterstitial(interstitial);
                listener.onLoaded(MoPubInterstitialLoader.this,ad);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // name() gives the enum constant's name as the reason, and appending "" leaves it
                // unchanged.
                listener.onFailed(MoPubInterstitialLoader.this,ad,errorCode.name()+"");
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                // Shown goes to recordImpression, clicked goes to onAdClicked and dismissed goes to
                // onAdClosed.
                AdManager.recordImpression(ad);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                AdManager.onAdClicked(ad);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                AdManager.onAdClosed(ad);
            }
        });
        // The listener is set before load() so every outcome has a handler.
        interstitial.load();
    }
}
