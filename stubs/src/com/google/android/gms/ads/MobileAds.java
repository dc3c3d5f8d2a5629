// Stand-in for Google Mobile Ads' MobileAds (not the real SDK): there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
