// Stand-in for the MoPub SDK's MoPub (not the real SDK): remembers that it was initialized.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    private static volatile boolean sdkInitialized;

    private MoPub() {
    }

    public static void initializeSdk(Context context) {
        sdkInitialized = true;
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
