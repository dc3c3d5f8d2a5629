package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.util.DeviceUtils;
import com.pro.dream.smart.messenger.R;

import java.util.HashSet;
import java.util.Set;

public class AppUtils {

    /**
     * Package names installed when the app started.
     */
    private static final Set<String> installedPackages = new HashSet<>();

    /**
     * Appends a Facebook placement key to the stored comma-separated list, once.
     */
    public static synchronized void addFacebookKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("fb_graes23mn", Context.MODE_PRIVATE);
        String keys = prefs.getString("fb_1203_keys", "");
        if (!keys.contains(key)) {
            keys = TextUtils.isEmpty(keys) ? key : keys + "," + key;
            prefs.edit().putString("fb_1203_keys", keys).commit();
        }
    }

    public static synchronized String getFacebookKey(Context context) {
        return context.getSharedPreferences("fb_graes23mn", Context.MODE_PRIVATE).getString("fb_1203_keys", "");
    }

    /**
     * Bytes of the md5 hex of the package name.
     */
    public static byte[] buildHexKey() {
        return DeviceUtils.md5(AppManager.getInstance().getPackageName()).getBytes();
    }

    public static void cacheInstalledPackages(Context context) {
        synchronized (installedPackages) {
            installedPackages.clear();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                installedPackages.add(info.packageName);
            }
        }
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, or null when it is missing.
     */
    public static String getUmengChannel() {
        Context context = AppManager.getInstance().getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasPermission(String permission) {
        return AppManager.getInstance().getContext().checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static Uri getPolicyUri(Context context) {
        return Uri.parse(context.getString(R.string.privacy_policy_url));
    }
}
