/*
 * Builds an AdMob AdView for the config label, sizes it from the style, and starts a single load
 * whose outcome reaches the caller through AdListener2. One AdmobBannerAd wrapper is made before
 * the request and shared by every callback. The failure report, the close and click events sent to
 * AdManager, and the successful load all refer to that same object. The view is attached to the
 * wrapper only once it has loaded.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.AdmobBannerAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

/**
 * Loads an AdMob banner whose size comes from config.getStyle().
 */
public class AdMobBannerLoader extends AdBase {
    public AdMobBannerLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(Context context, final AdListener2 listener) {
        // A new view and request are made on each call and nothing is kept between calls, so two
        // calls give two independent banners.
        final AdView adView = new AdView(context);
        adView.setAdUnitId(config.getLabel());
        // The size must be on the view before loadAd below. For example, style 2 gives the
        // standard 320x50 BANNER.
        AdSize adSize = selectAdSize(config.getStyle());
        adView.setAdSize(adSize);
        final AdmobBannerAd bannerAd = new AdmobBannerAd(config);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Close goes to onAdClosed and leaving the app goes to onAdClicked. The other loaders
                // map these callbacks the same way.
                AdManager.onAdClosed(bannerAd);
            }

            @Override
            public void onAdFailedToLoad(int code) {
                super.onAdFailedToLoad(code);
                // The integer error code becomes the reason text, so code 3 is reported as "3".
                listener.onFailed(AdMobBannerLoader.this, bannerAd, code + "");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdManager.onAdClicked(bannerAd);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view goes into the wrapper before onLoaded. The listener therefore gets a
                // wrapper that already holds something to show, while a failed wrapper never holds
                // a view.
                bannerAd.setAdView(adView);
                listener.onLoaded(AdMobBannerLoader.this, bannerAd);
            }

            @Override
            public void onAdOpened() {
                // Opening is not forwarded anywhere. Banner impressions are not reported to
                // AdManager from this loader.
                super.onAdOpened();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * A style of 2 gives BANNER. A style of 1, and every other value including 0 and negative
     * numbers, gives MEDIUM_RECTANGLE.
     */
    public AdSize selectAdSize(int style) {
        /*选择合适的广告大小*/
        if (style == 1) {
            return AdSize.MEDIUM_RECTANGLE;
        } else if (style == 2) {
            return AdSize.BANNER;
        } else {
            //默认大广告
            return AdSize.MEDIUM_RECTANGLE;
        }
    }
}
