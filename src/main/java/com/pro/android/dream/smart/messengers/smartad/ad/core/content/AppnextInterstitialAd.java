/*
 * Shows a loaded Appnext Interstitial from data; it has no inline view, and binding the data calls
 * showAd() and returns null.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.appnext.ads.interstitial.Interstitial;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;

public class AppnextInterstitialAd extends AdContent {

    public AppnextInterstitialAd(AdConfig config) {
        super(config);
    }

    @Override
    public AdViewFactory createView(Context context) {
        return new AdViewFactory(this, context) {
            @Override
            public View createView(ViewGroup viewGroup) {
                // No view is built because the interstitial displays itself, so callers get
                // nothing to attach.
                return null;
            }
            @Override
            public View createViewFromData(Object data) {
                ((Interstitial)data).showAd();
                // Each bind calls showAd() again; the null return means there is nothing to add to
                // a layout.
                return null;
            }
        };
    }
}
