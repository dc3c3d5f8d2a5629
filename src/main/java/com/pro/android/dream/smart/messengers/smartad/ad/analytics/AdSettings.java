package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

/**
 * Server-driven limits and the counters behind them. Facebook shows and clicks are counted per ad
 * type and source (config network) for the click-rate check.
 */
public class AdSettings {

    /**
     * How many ads of one type the pool keeps ("adcsum", 1 when unset).
     */
    public static int getPoolLimit() {
        return AdConfig.getInt("adcsum", 1);
    }

    /**
     * Seconds after which a splash Facebook interstitial is dropped ("qjfbtime"; 0 = never).
     */
    public static int getAutoCancelDelay() {
        return AdConfig.getInt("qjfbtime", 0);
    }

    public static void onSourceShown(int n) {
        AdConfig.raiseCount("count" + n);
    }

    public static void onAdShown(int type, int network) {
        AdConfig.raiseCount("fb_show_" + type + "_" + network);
    }

    public static void onAdClosed(int type, int network) {
        AdConfig.raiseCount("fb_click_" + type + "_" + network);
    }

    /**
     * True when clicks * 100 / shows of this source at this type passes "cac" percent. A "cac" of
     * 0, or no shows yet, means no check.
     */
    public static boolean isClickRateAbnormal(int type, int network) {
        int cac = AdConfig.getInt("cac", 0);
        int shows = AdConfig.getInt("fb_show_" + type + "_" + network, 0);
        if (cac == 0 || shows == 0) {
            return false;
        }
        return AdConfig.getInt("fb_click_" + type + "_" + network, 0) * 100 / shows > cac;
    }
}
