// Stand-in for Facebook Audience Network's Ad (not the real SDK): what every ad unit can do.
package com.facebook.ads;

public interface Ad {
    /**
     * Answers on the main looper: loaded for a non-empty placement id, else AdError.NO_FILL.
     */
    void loadAd();

    /**
     * Ends the ad: later loads, shows and clicks do nothing.
     */
    void destroy();
}
