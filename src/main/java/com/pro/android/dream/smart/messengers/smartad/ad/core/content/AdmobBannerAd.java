/*
 * Shows a loaded Google AdView held in data inside an inflated layout_profit container. The view
 * factory inflates the container once in createView, and createViewFromData moves the AdView into
 * it on each bind. An impression is recorded through AdManager only the first time a given
 * container is bound. destroy runs the base cleanup first and then destroys the AdView.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.dream.smart.messenger.R;

public class AdmobBannerAd extends AdContent {

    public AdmobBannerAd(AdConfig config) {
        super(config);
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the AdView is destroyed; the cast below expects data to hold a
        // non-null AdView.
        super.destroy();
        ((AdView)data).destroy();
    }

    @Override
    protected AdViewFactory createView(Context context) {
        return new AdViewFactory(this, context) {
            FrameLayout adContainer;
            View inflateView;
            @Override
            public View createView(ViewGroup viewGroup) {
                // attachToRoot is false, so the caller attaches the returned view itself;
                // adContainer is looked up by the Facebook SDK id ad_container inside this layout.
                inflateView = LayoutInflater.from(context).inflate(R.layout.layout_profit, viewGroup, false);
                adContainer = (FrameLayout) inflateView.findViewById(com.facebook.ads.R.id.ad_container);
                return inflateView;
            }
            @Override
            public View createViewFromData(Object data) {
                AdView adView = (AdView) data;
                // An Android view can have only one parent, so the AdView is taken out of any
                // earlier container first; that parent is cast to FrameLayout.
                final ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((FrameLayout) parent).removeAllViews();
                }
                // Empties this container so it holds only the AdView added next.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // The impression is recorded only once the view is attached, at the first bind.
                if (adContainer.getTag() == null) {
                    // The tag is never cleared here, so later binds of the same inflated container
                    // skip recording, even when they carry different data.
                    adContainer.setTag(adView);
                    AdManager.recordImpression(content);
                }
                return inflateView;
            }
        };
    }
}
