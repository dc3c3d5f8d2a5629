/*
 * Holds a loaded NativeExpressAdView in data and renders it through AdMobNativeAdView. destroy
 * runs the base cleanup first and then destroys that view.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;

import com.google.android.gms.ads.NativeExpressAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.adviews.AdMobNativeAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;

public class AdmobNativeExpressAd extends AdContent {

    public AdmobNativeExpressAd(AdConfig config) {
        super(config);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the cast below expects data to be a non-null
        // NativeExpressAdView.
        super.destroy();
        ((NativeExpressAdView) data).destroy();
    }

    @Override
    public AdViewFactory createView(Context context) {
        return new AdMobNativeAdView(this, context);
    }
}
