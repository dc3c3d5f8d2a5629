/*
 * Requests a Facebook interstitial for the config label and reports results through AdListener2
 * and AdManager. An empty label fails. A failed AdThrottle.checkAndResetExpiry skips the load. A
 * package-matched label is saved through AppUtils and then failed. These checks run in that order,
 * and only after all three is the request counted in analytics. All callbacks share one
 * FacebookInterstitialAd. Display records an impression, load attaches the InterstitialAd, and
 * error codes 1002 and 1203 update AdThrottle and AppUtils.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AppUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.FacebookInterstitialAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.render.AdThrottle;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

import java.util.HashMap;

/**
 * Loads a Facebook interstitial behind the same three gates as the banner loader. Dismiss, error
 * and click also mark the wrapper as finished.
 */
public class FacebookInterstitialLoader extends AdBase {

    public FacebookInterstitialLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(final Context context, final AdListener2 listener) {
        final String key = config.getLabel();
        // The wrapper exists before the gates so every early failure can hand it to onFailed.
        final FacebookInterstitialAd facebookAd = new FacebookInterstitialAd(config);
        if (TextUtils.isEmpty(key)) {
            // An empty or null label stops here, before any throttle state is read.
            listener.onFailed(this, facebookAd, "key为空");
            return;
        }
        if (!AdThrottle.checkAndResetExpiry(context)) {
            // A failed expiry check reports onSkipped with no ad, not a failure.
            listener.onSkipped(this);
            return;
        }

        if (AdThrottle.hasPackageMatch(context, key)) {
            // The label is saved and the load fails before any analytics event or request.
            AppUtils.addFacebookKey(context,key);
            listener.onFailed(this, facebookAd, "这是一个被标记的1203key");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The package name and label are joined with "_", so "pkg" and "123" give "pkg_123".
        params.put("pkgAndId", AppManager.getInstance().getPackageName() + "_" + key);
        AdAnalytics.reportEvent("package_fbappid_req_count", params);
        // The wrapper stores this object, not the Ad argument of onAdLoaded.
        final InterstitialAd interstitialAd = new InterstitialAd(context, key);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The impression is counted on display, not on load.
                AdManager.recordImpression(facebookAd);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // setFinished(true) runs on dismiss, error and click. It does not run on onAdLoaded,
                // which calls setInterstitialAd instead.
                facebookAd.setFinished(true);
                AdManager.onAdClosed(facebookAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The wrapper is marked finished before onFailed runs, so the listener already
                // sees it done.
                facebookAd.setFinished(true);
                listener.onFailed(FacebookInterstitialLoader.this, facebookAd, adError.getErrorCode() + "");
                // Code 1002 marks the throttle as refreshed. Code 1203 saves this label through
                // AppUtils, the same call the package-match gate makes before a request.
                if (adError.getErrorCode() == 1002) {
                    AdThrottle.markRefreshed(context);
                }
                if (adError.getErrorCode() == 1203) {
                    AppUtils.addFacebookKey(context,key);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is attached before onLoaded so the listener gets a showable wrapper.
                facebookAd.setInterstitialAd(interstitialAd);
                listener.onLoaded(FacebookInterstitialLoader.this, facebookAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click finishes the wrapper at once, ahead of any later dismiss.
                facebookAd.setFinished(true);
                AdManager.onAdClicked(facebookAd);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * This fails at once with a new, empty wrapper and a fixed reason, and sends no request.
     */
    @Override
    protected void loadFallback(Context context, AdListener2 listener) {
        FacebookInterstitialAd facebookAd = new FacebookInterstitialAd(config);
        listener.onFailed(this, facebookAd, "Fb点击率有问题");
    }
}
