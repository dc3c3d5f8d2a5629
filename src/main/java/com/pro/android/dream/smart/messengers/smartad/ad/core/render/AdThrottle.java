/*
 * Gates a refresh to once per 30 minutes using a timestamp kept in private SharedPreferences.
 * markRefreshed stores the current time and checkAndResetExpiry compares against it.
 * hasPackageMatch tests a stored key from AppUtils.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AppUtils;

public class AdThrottle {

    // True once more than 30 minutes have passed since the stored time; the stored time is then reset
    public static synchronized boolean checkAndResetExpiry(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fb_graes23mn",
                Context.MODE_PRIVATE);
        // A missing value defaults to -1, so the first check is true. The reset writes 0, so
        // checks keep returning true until markRefreshed stores a new time.
        long adTime = sharedPreferences.getLong("fb_1002_hp_tm", -1L);
        if (System.currentTimeMillis() - adTime > 1800000L) {
            sharedPreferences.edit().putLong("fb_1002_hp_tm", 0).commit();
            return true;
        }

        return false;
    }

    public static synchronized void markRefreshed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fb_graes23mn",
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong("fb_1002_hp_tm",
                System.currentTimeMillis()).commit();
    }

    public static synchronized boolean hasPackageMatch(Context context, String pkg) {
        String realId = AppUtils.getFacebookKey(context);
        // Null or empty keys give false. Otherwise it is a plain substring test.
        return !TextUtils.isEmpty(realId) && realId.contains(pkg);
    }
}
