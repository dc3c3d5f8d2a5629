/*
 * Shows a loaded MoPubInterstitial from data; it has no inline view, and binding the data calls
 * show() and returns null. destroy runs the base cleanup and then logs the class name.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubInterstitial;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;

public class MopubInterstitialAd extends AdContent {

    public MopubInterstitialAd(AdConfig config) {
        super(config);
    }

    @Override
    protected AdViewFactory createView(Context context) {
        return new AdViewFactory(this, context) {
            @Override
            public View createView(ViewGroup viewGroup) {
                // No view is built because the interstitial displays itself, so callers get
                // nothing to attach.
                return null;
            }
            @Override
            public View createViewFromData(Object data) {
                ((MoPubInterstitial)data).show();
                // Each bind calls show() again; the null return means there is nothing to add to a
                // layout.
                return null;
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the class name is logged here; the MoPubInterstitial in data is not destroyed by
        // this method.
        Log.d("TAG", getClass().getSimpleName());
    }
}
