// Stand-in for the Appnext SDK's OnAdLoaded callback (not the real SDK).
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
