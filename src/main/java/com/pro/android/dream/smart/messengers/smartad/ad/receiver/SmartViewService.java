package com.pro.android.dream.smart.messengers.smartad.ad.receiver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pro.android.dream.smart.messengers.smartad.ad.act.IntActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdStaticView;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;

/**
 * Static front of the ad system for the screens: loads, shows and releases the ad of a position
 * through one AdManager.
 */
public class SmartViewService {

    private static final AdManager adManager = new AdManager();

    public static AdManager getAdCache() {
        return adManager;
    }

    /**
     * Requests ads for the position while ads are enabled.
     */
    public static void loadAd(int position) {
        if (AdConfig.isEnabled()) {
            adManager.prepareAds(position);
        }
    }

    public static boolean isAdLoaded(int position) {
        return adManager.peekAd(position) != null;
    }

    /**
     * Puts a pooled ad of the position into the container. With none pooled, one is requested
     * and shown there when it arrives, and false comes back.
     */
    public static boolean showAd(final int position, final ViewGroup container) {
        AdContent content = adManager.peekAd(position);
        if (content == null) {
            adManager.setLoadCallback(position, new AdManager.LoadCallback() {
                @Override
                public void onLoaded(AdContent adContent) {
                    showIn(position, adContent, container);
                }
            });
            loadAd(position);
            return false;
        }
        showIn(position, content, container);
        return true;
    }

    private static void showIn(int position, AdContent content, ViewGroup container) {
        AdViewFactory factory = content.createAdView(container.getContext(), position);
        factory.createView(container);
        View view = factory.createViewFromData(content.getData());
        container.removeAllViews();
        if (view != null) {
            container.addView(view);
        }
    }

    /**
     * Shows a pooled ad of the position full screen; the callback runs when it is closed. With
     * none pooled, one is requested and false comes back.
     */
    public static boolean showAdWithListener(int position, Context context, AdManager.CloseCallback callback) {
        AdContent content = adManager.peekAd(position);
        if (content == null) {
            loadAd(position);
            return false;
        }
        adManager.setCloseCallback(position, callback);
        AdViewFactory factory = content.createAdView(context, position);
        // An interstitial has no view and shows itself from its data; an AdStaticView starts
        // IntActivity itself.
        View view = factory.createView(new FrameLayout(context));
        final View adView = factory.createViewFromData(content.getData());
        if (view != null && !(factory instanceof AdStaticView)) {
            IntActivity.cacheAd(new AdStaticView(content, context) {
                @Override
                public View createView(ViewGroup container) {
                    return adView;
                }

                @Override
                public View createViewFromData(Object data) {
                    return adView;
                }

                @Override
                public View getView() {
                    return adView;
                }
            });
            IntActivity.startIntActivity(context);
        }
        return true;
    }

    public static void releaseAd(int position) {
        adManager.removeLoadCallback(position);
        adManager.removeCloseCallback(position);
        adManager.removeDismissCallback(position);
    }
}
