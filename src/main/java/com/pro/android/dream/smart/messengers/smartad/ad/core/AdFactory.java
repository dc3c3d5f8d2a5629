/*
 * Turns an AdConfig into a network loader in two steps. create switches on getStyle(): 1 is
 * banner, 2 is express, 3 is interstitial and 4 is native. It hands the config to a helper for
 * that kind, which switches on getNetwork() and builds the matching loader with the same config.
 * Each helper starts from null and assigns only in a matched case, so an unmatched style or code
 * comes back as null. In the interstitial and native helpers, codes 3 and 9 go to AdMob, 2, 8 and
 * 12 to Facebook, 14 to Appnext and 15 to MoPub. The factory keeps no state, and each call builds
 * a new loader.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core;

import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.AdMobBannerLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.AdMobInterstitialLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.AdMobNativeExpressLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.AppnextInterstitialLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.AppnextNativeLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.FacebookBannerLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.FacebookInterstitialLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.FacebookNativeLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.MoPubInterstitialLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.networks.MoPubNativeLoader;

/**
 * Maps an AdConfig to a loader, with getStyle() choosing the kind and getNetwork() the network
 * code. Callers must handle null, which comes back for any kind or code not listed.
 */
public class AdFactory {

    // Picks a loader by placement kind first, then by network code
    public static AdBase create(AdConfig config) {
        // Stays null for any style outside 1–4; for example, style 5 matches no case and null is
        // returned without calling a helper.
        AdBase loader = null;
        switch (config.getStyle()) {
            case 1:
                loader = createBannerAd(config);
                break;
            case 2:
                loader = createExpressAd(config);
                break;
            case 3:
                loader = createInterstitialAd(config);
                break;
            case 4:
                loader = createNativeAd(config);
                break;
        }

        return loader;
    }

    /**
     * Codes 11 and 13 have no case here, so an interstitial config with network 11 gets null even
     * though the banner and native helpers accept 11.
     */
    private static AdBase createInterstitialAd(AdConfig config) {
        AdBase loader = null;
        switch (config.getNetwork()) {
            case 3:
            case 9:
                loader = new AdMobInterstitialLoader(config);
                break;

            case 2:
            case 8:
            case 12:
                loader = new FacebookInterstitialLoader(config);
                break;

            case 14:
                loader = new AppnextInterstitialLoader(config);
                break;
            case 15:
                loader = new MoPubInterstitialLoader(config);
                break;
        }
        return loader;
    }

    /**
     * Builds native-express and native loaders; codes 11 and 13 join the AdMob group here.
     */
    private static AdBase createNativeAd(AdConfig config) {
        AdBase loader = null;
        switch (config.getNetwork()) {
            case 3:
            case 9:
            case 11:
            case 13:
                loader = new AdMobNativeExpressLoader(config);
                break;

            case 2:
            case 8:
            case 12:
                loader = new FacebookNativeLoader(config);
                break;

            case 14:
                loader = new AppnextNativeLoader(config);
                break;

            case 15:
                loader = new MoPubNativeLoader(config);
                break;
        }
        return loader;
    }

    /**
     * Accepts only codes 11 and 13 and builds an AdMobBannerLoader rather than a native-express
     * loader; codes 3 and 9 fall through to null here.
     */
    private static AdBase createExpressAd(AdConfig config) {
        AdBase loader = null;
        switch (config.getNetwork()) {
            case 11:
            case 13:
                loader = new AdMobBannerLoader(config);
                break;
        }
        return loader;
    }

    /**
     * Codes 14 and 15 have no banner case, so Appnext and MoPub banner configs return null.
     */
    private static AdBase createBannerAd(AdConfig config) {
        AdBase loader = null;
        switch (config.getNetwork()) {
            case 3:
            case 9:
            case 11:
            case 13:
                loader = new AdMobBannerLoader(config);
                break;

            case 2:
            case 8:
            case 12:
                loader = new FacebookBannerLoader(config);
                break;
        }
        return loader;
    }

}
