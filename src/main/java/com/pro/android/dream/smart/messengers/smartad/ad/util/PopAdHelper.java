package com.pro.android.dream.smart.messengers.smartad.ad.util;

import android.content.Context;

import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;

import org.json.JSONObject;

public class PopAdHelper {

    /**
     * Runs after a server config is stored. When it carries "lgot", the ad gate is applied again
     * so the new delay takes effect without waiting for the next splash.
     */
    public static void applyConfig(JSONObject config, Context context) {
        if (config.has("lgot")) {
            if (AdGate.isEnabled()) {
                AdConfig.enableAdConfig();
            } else {
                AdConfig.disableAdConfig();
            }
        }
    }
}
