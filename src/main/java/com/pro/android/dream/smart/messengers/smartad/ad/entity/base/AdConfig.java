package com.pro.android.dream.smart.messengers.smartad.ad.entity.base;

import java.util.Objects;

/**
 * One ad source: the unit id (label), the network code (width: 2/8/12 Facebook, 3/9/11/13 AdMob,
 * 14 Appnext, 15 MoPub) and the placement kind (height 1 to 4). Immutable and equal by all three
 * values, so it keys the pool and request maps across calls.
 */
public class AdConfig {
    private final String label;
    private final int width;
    private final int height;

    public AdConfig(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNetwork() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdConfig)) return false;
        AdConfig other = (AdConfig) o;
        return width == other.width && height == other.height && Objects.equals(label, other.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, width, height);
    }

    @Override
    public String toString() {
        return label + "_" + width + "_" + height;
    }
}
