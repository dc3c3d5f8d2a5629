/*
 * Loads a Facebook native ad for the config label behind the same three gates as the other
 * Facebook loaders: empty label, AdThrottle expiry and package match. It reports onFailed,
 * onSkipped or onLoaded through AdListener2. A request that passes the gates is counted in
 * analytics before loading. getDelay returns 15000 in place of the AdBase value. On error, only
 * code 1002 gets extra handling, which marks the throttle as refreshed.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AppUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.FacebookNativeAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.render.AdThrottle;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

import java.util.HashMap;

public class FacebookNativeLoader extends AdBase {

    public FacebookNativeLoader(AdConfig config) {
        super(config);
    }

    /**
     * Returns 15 * 1000, which is 15000. How the value is used is up to the AdBase caller.
     */
    @Override
    public long getDelay() {
        return 15 * 1000;
    }

    @Override
    public void load(final Context context, final AdListener2 listener) {
        String key = config.getLabel();
        // The wrapper is made before the gates so early failures pass it to onFailed.
        final FacebookNativeAd facebookAd = new FacebookNativeAd(config);
        if (TextUtils.isEmpty(key)) {
            listener.onFailed(this, facebookAd, "key为空");
            return;
        }
        // A failed check reports onSkipped with no ad, not a failure.
        if (!AdThrottle.checkAndResetExpiry(context)) {
            listener.onSkipped(this);
            return;
        }
        // A matched label is saved through AppUtils and failed with no request.
        if (AdThrottle.hasPackageMatch(context, key)) {
            AppUtils.addFacebookKey(context,key);
            listener.onFailed(this, facebookAd, "这是一个被标记的1203key");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgAndId", AppManager.getInstance().getPackageName() + "_" + key);
        // The event value is package name and label joined by "_", such as "pkg_123".
        AdAnalytics.reportEvent("package_fbappid_req_count", params);
        NativeAd nativeAd = new NativeAd(context, key);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A 1203 error is passed to onFailed only, and its label is not saved here.
                listener.onFailed(FacebookNativeLoader.this, facebookAd, adError.getErrorCode() + "");
                if (adError.getErrorCode() == 1002) {
                    AdThrottle.markRefreshed(context);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The callback's Ad is cast to NativeAd. Any other Ad type would throw
                // ClassCastException.
                facebookAd.setNativeAd((NativeAd) ad);
                listener.onLoaded(FacebookNativeLoader.this, facebookAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks go to AdManager. Impressions are not recorded by this loader.
                AdManager.onAdClicked(facebookAd);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * This fails at once with a fresh wrapper and a fixed reason, and makes no request.
     */
    @Override
    protected void loadFallback(Context context, AdListener2 listener) {
        FacebookNativeAd facebookAd = new FacebookNativeAd(config);
        listener.onFailed(this, facebookAd, "Fb点击率有问题");
    }
}
