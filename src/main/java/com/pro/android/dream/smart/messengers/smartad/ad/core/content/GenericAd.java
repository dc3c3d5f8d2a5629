/*
 * Content that renders its data through AppnextNativeAdView and adds nothing else to the base
 * AdContent.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;

import com.pro.android.dream.smart.messengers.smartad.ad.adviews.AppnextNativeAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;

public class GenericAd extends AdContent {

    public GenericAd(AdConfig config) {
        super(config);
    }

    @Override
    public AdViewFactory createView(Context context) {
        // A new AppnextNativeAdView is returned on every call, bound to this content and the given
        // context.
        return new AppnextNativeAdView(this, context);
    }
}
