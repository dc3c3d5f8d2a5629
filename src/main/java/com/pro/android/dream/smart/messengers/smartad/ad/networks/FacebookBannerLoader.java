/*
 * Loads a 320x50 Facebook banner behind three gates checked in order. An empty label fails at
 * once. A failed AdThrottle expiry check skips the load. A label matched by
 * AdThrottle.hasPackageMatch is saved through AppUtils and failed. Only a load that passes all
 * three is counted in analytics and requested. Error 1002 marks the throttle as refreshed and
 * error 1203 saves the label. loadFallback reports a failure without making any request.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AppUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.FacebookBannerAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.render.AdThrottle;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

import java.util.HashMap;

public class FacebookBannerLoader extends AdBase {

    public FacebookBannerLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(final Context context, final AdListener2 listener) {
        String key = config.getLabel();
        // The wrapper is made before the gates so the early failures still pass a non-null ad to
        // onFailed.
        final FacebookBannerAd bannerAd = new FacebookBannerAd(config);
        if (TextUtils.isEmpty(key)) {
            // An empty or null label fails before any throttle check or analytics event.
            listener.onFailed(this, bannerAd, "key为空");
            return;
        }
        // When the check fails, the listener gets onSkipped with no ad instead of onFailed.
        if (!AdThrottle.checkAndResetExpiry(context)) {
            listener.onSkipped(this);
            return;
        }
        if (AdThrottle.hasPackageMatch(context, key)) {
            // The label is saved before onFailed is called, and no request or analytics event
            // follows.
            AppUtils.addFacebookKey(context,key);
            listener.onFailed(this, bannerAd, "这是一个被标记的1203key");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The value joins the package name and label with an underscore, so package "pkg" and
        // label "123" give "pkg_123".
        params.put("pkgAndId", AppManager.getInstance().getPackageName() + "_" + key);
        AdAnalytics.reportEvent("package_fbappid_req_count", params);
        AdView adView = new AdView(context, key, AdSize.BANNER_320_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The listener is told of the failure first, and the code-specific bookkeeping
                // runs afterwards.
                listener.onFailed(FacebookBannerLoader.this, bannerAd, adError.getErrorCode() + "");
                if (adError.getErrorCode() == 1002) {
                    // Code 1002 marks the throttle as refreshed. Code 1203 saves this label
                    // through AppUtils, the same call the package-match gate makes.
                    AdThrottle.markRefreshed(context);
                }
                if(adError.getErrorCode() == 1203) {
                    AppUtils.addFacebookKey(context,key);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The loaded Ad is stored before onLoaded so the listener's wrapper is filled.
                bannerAd.setAd(ad);
                listener.onLoaded(FacebookBannerLoader.this, bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Only clicks reach AdManager. Impressions are not recorded here.
                AdManager.onAdClicked(bannerAd);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * This returns a fresh, empty wrapper and a fixed reason right away, with no network request.
     */
    @Override
    protected void loadFallback(Context context, AdListener2 listener) {
        FacebookBannerAd bannerAd = new FacebookBannerAd(config);
        listener.onFailed(this, bannerAd, "Fb点击率有问题");
    }
}
