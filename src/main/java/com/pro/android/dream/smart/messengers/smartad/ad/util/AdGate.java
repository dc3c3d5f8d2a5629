package com.pro.android.dream.smart.messengers.smartad.ad.util;

import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;

public class AdGate {

    /**
     * True once "lgot" milliseconds have passed since the first start.
     */
    public static boolean isEnabled() {
        return System.currentTimeMillis() - AdConfig.getFirstStartTime() >= AdConfig.getLgot();
    }
}
