package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

import com.pro.android.dream.smart.messengers.smartad.ad.util.ThreadDispatcher;

public class AdHelper {

    /**
     * Creates the ThreadDispatcher on the calling thread, which binds its UI handler to this
     * thread's looper. AppManager calls it on the main thread.
     */
    public static void init() {
        ThreadDispatcher.getInstance();
    }
}
