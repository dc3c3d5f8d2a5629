// Stand-in for the Appnext SDK's Interstitial (not the real SDK): loads without a server; showAd()
// has no screen to open, so it reports opened and then closed.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    /**
     * Stored but never called in this stub, because no ad appears to be clicked; the real SDK
     * reports clicks on its ad through this callback.
     */
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private boolean loaded;

    /**
     * The context is ignored here, unlike the real SDK, which uses it to show its ad.
     */
    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (onAdError != null) onAdError.adError(AppnextError.NO_ADS);
                } else {
                    loaded = true;
                    if (onAdLoaded != null) onAdLoaded.adLoaded(placementId);
                }
            }
        });
    }

    /**
     * Does nothing unless a load succeeded; a loaded ad shows once.
     */
    public void showAd() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onAdOpened != null) onAdOpened.adOpened();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onAdClosed != null) onAdClosed.onAdClosed();
            }
        });
    }
}
