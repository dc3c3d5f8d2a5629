/*
 * Requests one Appnext native ad for the config label and reports the result through AdListener2.
 * One GenericAd wrapper is shared by the callbacks. It receives the NativeAd in onAdLoaded before
 * the listener is told. Clicks go to AdManager, while impressions are not forwarded.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.GenericAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

public class AppnextNativeLoader extends AdBase {
    public AppnextNativeLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(Context context, final AdListener2 listener) {
        String key = config.getLabel();
        NativeAd nativeAd = new NativeAd(context, key);
        // The privacy-policy colour and position are passed as the raw values shown. What they
        // mean is defined by the SDK.
        nativeAd.setPrivacyPolicyColor(1);
        nativeAd.setPrivacyPolicyPosition(2);
        // This one wrapper is what onLoaded, onFailed and AdManager.onAdClicked all receive.
        final GenericAd genericAd = new GenericAd(config);
        nativeAd.setAdListener(new NativeAdListener(){
            @Override
            public void onAdLoaded(NativeAd ad) {
                super.onAdLoaded(ad);
                // Attach the loaded ad before onLoaded so the listener gets a filled wrapper.
                genericAd.setNativeAd(ad);
                listener.onLoaded(AppnextNativeLoader.this,genericAd);
            }
            @Override
            public void onAdClicked(NativeAd ad) {
                super.onAdClicked(ad);
                AdManager.onAdClicked(genericAd);
            }

            @Override
            public void onError(NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                // The error message is used as the reason. Appending "" gives "null" if the SDK
                // supplies no message.
                listener.onFailed(AppnextNativeLoader.this,genericAd,error.getErrorMessage()+"");
            }

            @Override
            public void adImpression(NativeAd ad) {
                // Only the superclass handler runs. No impression reaches AdManager from this
                // loader.
                super.adImpression(ad);
            }
        }
        );
        // The request asks for static caching only, all creative types, short video length and low
        // video quality.
        nativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }
}
