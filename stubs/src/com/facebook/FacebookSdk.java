// Stand-in for the Facebook SDK's FacebookSdk (not the real SDK): keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    /**
     * The application context given to sdkInitialize, null before it.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
