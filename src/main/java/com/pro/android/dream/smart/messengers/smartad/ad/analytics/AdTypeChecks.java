package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

/**
 * Layout choices by ad position.
 */
public class AdTypeChecks {

    /**
     * The bottom bars (positions 34 to 39) use the layouts without a big image.
     */
    public static boolean isNoImage(int type) {
        return type >= 34 && type <= 39;
    }

    /**
     * Exit, weather and charge (18, 23, 46) use the second native layout.
     */
    public static boolean isSecondLayout(int type) {
        return type == 18 || type == 23 || type == 46;
    }
}
