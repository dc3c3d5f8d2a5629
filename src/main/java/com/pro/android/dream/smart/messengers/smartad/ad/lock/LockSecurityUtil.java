package com.pro.android.dream.smart.messengers.smartad.ad.lock;

import android.app.KeyguardManager;
import android.content.Context;

public class LockSecurityUtil {

    /**
     * True while the keyguard (lock screen) is showing.
     */
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
