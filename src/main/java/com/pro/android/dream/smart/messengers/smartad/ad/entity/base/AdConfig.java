package com.pro.android.dream.smart.messengers.smartad.ad.entity.base;

import java.util.Objects;

/**
 * One ad source: the unit id (label), the network code (2/8/12 Facebook, 3/9/11/13 AdMob, 14
 * Appnext, 15 MoPub) and the placement kind (style 1 to 4). Immutable and equal by all three
 * values, so it keys the pool and request maps across calls.
 */
public class AdConfig {
    private final String label;
    private final int network;
    private final int style;

    public AdConfig(String label, int network, int style) {
        this.label = label;
        this.network = network;
        this.style = style;
    }

    public String getLabel() {
        return label;
    }

    public int getNetwork() {
        return network;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdConfig)) return false;
        AdConfig other = (AdConfig) o;
        return network == other.network && style == other.style && Objects.equals(label, other.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, network, style);
    }

    @Override
    public String toString() {
        return label + "_" + network + "_" + style;
    }
}
