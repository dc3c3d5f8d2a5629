/*
 * Requests one MoPub native ad for the config label, with a NativeAdRenderer registered, and
 * reports the result through AdListener2. The network listener handles only load and failure. No
 * click, impression or close event reaches AdManager from this loader.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.MopubNativeAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.render.NativeAdRenderer;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

public class MoPubNativeLoader extends AdBase {

    public MoPubNativeLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(Context context, final AdListener2 listener) {
        final MopubNativeAd ad = new MopubNativeAd(config);
        // The listener is given at construction. The MopubNativeAd wrapper receives the NativeAd
        // only in onNativeLoad.
        MoPubNative moPubNative = new MoPubNative(context, config.getLabel(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                ad.setNativeAd(nativeAd);
                listener.onLoaded(MoPubNativeLoader.this,ad);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // The error enum's name becomes the failure reason.
                listener.onFailed(MoPubNativeLoader.this,ad,errorCode.name()+"");
            }
        });
        // The renderer is registered before makeRequest, so the request already has a renderer for
        // the ad it returns.
        moPubNative.registerAdRenderer(new NativeAdRenderer());
        moPubNative.makeRequest();
    }
}
