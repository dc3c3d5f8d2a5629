package com.pro.android.dream.smart.messengers.smartad.ad.util;

import android.view.ViewGroup;

import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;

/**
 * Shows the ad of one position in a screen's container.
 */
public class ViewPoster {
    private int position;
    private ViewGroup target;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTarget(ViewGroup target) {
        this.target = target;
    }

    public void start() {
        if (target != null) {
            SmartViewService.showAd(position, target);
        }
    }

    /**
     * Drops the wait that start set for an ad that has not arrived; it stays pooled for the next
     * start.
     */
    public void stop() {
        if (target != null) {
            SmartViewService.getAdCache().removeLoadCallback(position);
        }
    }
}
