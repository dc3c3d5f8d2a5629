/*
 * Holds a loaded MoPub NativeAd in data and renders it through MoPubNativeAdView. destroy runs the
 * base cleanup, logs a warning and then destroys the NativeAd.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;

import com.mopub.nativeads.NativeAd;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdLogger;
import com.pro.android.dream.smart.messengers.smartad.ad.adviews.MoPubNativeAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;

public class MopubNativeAd extends AdContent {

    public MopubNativeAd(AdConfig config) {
        super(config);
    }

    @Override
    protected AdViewFactory createView(Context context) {
        return new MoPubNativeAdView(this, context);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Logs before the destroy call; the cast below expects data to be a non-null MoPub
        // NativeAd.
        AdLogger.logWarning("TAG", "onDestroy");
        ((NativeAd)data).destroy();
    }
}
