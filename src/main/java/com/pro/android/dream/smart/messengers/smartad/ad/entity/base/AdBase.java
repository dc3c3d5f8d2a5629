package com.pro.android.dream.smart.messengers.smartad.ad.entity.base;

import android.content.Context;
import android.text.TextUtils;

import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdSettings;

/**
 * Loader of one ad source. Subclasses request the ad from their network in load().
 */
public abstract class AdBase {
    protected final AdConfig config;
    private int type;

    public AdBase(AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * Cool-down in ms after a result; 0 means none.
     */
    public long getDelay() {
        return 0;
    }

    /**
     * The ad type (position) this loader was asked for.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public abstract void load(Context context, AdListener2 listener);

    /**
     * Used instead of load() while the source's click rate is abnormal.
     */
    protected void loadFallback(Context context, AdListener2 listener) {
        load(context, listener);
    }

    /**
     * True when the source has a unit id, so a request can be started.
     */
    public boolean hasUnitId() {
        return !TextUtils.isEmpty(config.getLabel());
    }

    public void request(Context context, AdListener2 listener) {
        if (AdSettings.isClickRateAbnormal(type, config.getNetwork())) {
            loadFallback(context, listener);
        } else {
            load(context, listener);
        }
    }
}
