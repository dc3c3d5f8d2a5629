/*
 * Shows a loaded Facebook AdView from data inside an inflated layout_profit container. The view
 * factory inflates once in createView and moves the AdView into the container on each bind. An
 * impression is recorded only the first time a given container is bound. The ad counts as expired
 * one hour after startTime, and destroy releases the AdView after the base cleanup.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.dream.smart.messenger.R;

public class FacebookBannerAd extends AdContent {

    public FacebookBannerAd(AdConfig config) {
        super(config);
    }

    @Override
    public void destroy() {
        super.destroy();
        ((AdView) data).destroy();
    }

    // Loaded data counts as stale one hour after the start time
    @Override
    public boolean isExpired() {
        // A startTime of 0 never expires. The check is strictly greater: 3,600,000 ms after start
        // is still fresh, and 3,600,001 ms is expired.
        return startTime != 0 && System.currentTimeMillis() - startTime > 3600000L;
    }

    @Override
    protected AdViewFactory createView(Context context) {
        return new AdViewFactory(this, context) {
            FrameLayout adContainer;
            View inflateView;

            @Override
            public View createView(ViewGroup group) {
                // attachToRoot is false, so the caller attaches the returned view; the container
                // is found by the SDK id ad_container.
                inflateView = LayoutInflater.from(context).inflate(R.layout.layout_profit, group, false);
                adContainer = (FrameLayout) inflateView.findViewById(com.facebook.ads.R.id.ad_container);
                return inflateView;
            }

            @Override
            public View createViewFromData(Object data) {
                AdView adView = (AdView) data;
                // A view can have only one parent, so the AdView is removed from any earlier
                // container, which is cast to FrameLayout.
                final ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((FrameLayout) parent).removeAllViews();
                }
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // The impression is recorded only after the view is attached, at the first bind.
                if (adContainer.getTag() == null) {
                    // The tag stays on the container, so binding the same inflated view again does
                    // not record a second impression, even for different data.
                    adContainer.setTag(adView);
                    AdManager.recordImpression(content);
                }
                return inflateView;
            }
        };
    }
}
