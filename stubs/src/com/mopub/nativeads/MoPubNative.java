// Stand-in for the MoPub SDK's MoPubNative (not the real SDK): a request answers on the main looper
// without a server; a non-empty ad unit id gives a StaticNativeAd drawn by the registered renderer.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MoPubNative {
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubAdRenderer adRenderer;

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer adRenderer) {
        this.adRenderer = adRenderer;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                    return;
                }
                StaticNativeAd ad = new StaticNativeAd(adUnitId);
                if (adRenderer == null || !adRenderer.supports(ad)) {
                    listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
                } else {
                    listener.onNativeLoad(new NativeAd(ad, adRenderer));
                }
            }
        });
    }
}
