// Stand-in for the MoPub SDK's NativeAd (not the real SDK): a loaded native ad with the renderer
// that draws it; a click on a prepared view reaches the event listener.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final BaseNativeAd baseNativeAd;
    private final MoPubAdRenderer moPubAdRenderer;
    private MoPubNativeEventListener eventListener;
    private boolean destroyed;

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    NativeAd(BaseNativeAd baseNativeAd, MoPubAdRenderer moPubAdRenderer) {
        this.baseNativeAd = baseNativeAd;
        this.moPubAdRenderer = moPubAdRenderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return moPubAdRenderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return moPubAdRenderer.createAdView(context, parent);
    }

    /**
     * Makes the view report clicks until the ad is destroyed.
     */
    public void prepare(View view) {
        if (destroyed) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && eventListener != null) eventListener.onClick(v);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(View view) {
        moPubAdRenderer.renderAdView(view, baseNativeAd);
    }

    public void destroy() {
        destroyed = true;
    }
}
