/*
 * Requests one AdMob interstitial for the config label and routes its lifecycle to the caller and
 * AdManager. Load success and failure go to AdListener2. Opening, leaving the app and closing go
 * to AdManager's impression, click and close hooks. All of these use the single
 * AdmobInterstitialAd wrapper created before the request.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.AdmobInterstitialAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

public class AdMobInterstitialLoader extends AdBase {

    public AdMobInterstitialLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(Context context, final AdListener2 listener) {
        // The InterstitialAd reaches the wrapper only in onAdLoaded, so until then the wrapper has
        // no ad to show.
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(config.getLabel());
        final AdmobInterstitialAd admobAd = new AdmobInterstitialAd(config);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Attach the loaded ad before onLoaded so the listener gets a filled wrapper.
                admobAd.setInterstitialAd(interstitial);
                listener.onLoaded(AdMobInterstitialLoader.this,admobAd);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // The impression is counted when the ad opens, not when it loads, so an ad that is
                // loaded but never shown records none.
                AdManager.recordImpression(admobAd);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the application is the only event counted as a click here.
                AdManager.onAdClicked(admobAd);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The numeric code is turned into text, so code 2 becomes "2".
                listener.onFailed(AdMobInterstitialLoader.this,admobAd,i+"");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdClosed(admobAd);
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        // Every listener method is set before loadAd, so each load outcome already has its
        // handler.
        interstitial.loadAd(request);
    }
}
