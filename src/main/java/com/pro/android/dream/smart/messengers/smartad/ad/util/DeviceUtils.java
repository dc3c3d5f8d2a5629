/*
 * Device helpers used when building ad requests: a persistent random device id, the MD5 hex
 * routine that produces it, a network check guarded by a permission test, and an upper-case
 * country code.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {

    private static final String TAG=DeviceUtils.class.getSimpleName();

    /**
     * Reads the id from the "device_id" preferences file. On first use it creates one by hashing a
     * random UUID joined with the current time, so the value is not derived from any hardware
     * identifier. The new id is saved with apply, which writes in the background, and is returned
     * at once.
     */
    public static String getDeviceId(Context context) {
        String deviceId = context.getSharedPreferences("device_id", Context.MODE_PRIVATE).getString("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = md5(UUID.randomUUID().toString() + System.currentTimeMillis());
            context.getSharedPreferences("device_id", Context.MODE_PRIVATE).edit().putString("device_id", deviceId).apply();
            Log.e("device_id",deviceId);
        }
        Log.e("device_id",deviceId);
        return deviceId;
    }

    /**
     * md5 摘要，32位十六进制
     * @param key 需要处理的字符串
     * @return 处理后的字符串
     */
    public static String md5(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the digest
            // depends on that charset.
            byte[] digest = mDigest.digest(key.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // Masking with 0xff maps the signed byte to 0–255. Values below 16 give one hex
                // digit and get a leading 0, so each byte adds two characters and the result has
                // 32. For example, byte 0x0a gives "0a" and byte -1 gives "ff".
                String temp = Integer.toHexString(0xff & b);
                if (temp.length() == 1) {
                    sb.append(0);
                }
                sb.append(temp);
            }
            cacheKey = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            cacheKey = null;
        }
        return cacheKey;
    }


    /**
     * Check network is available or not
     *
     * @return true (available) false(not available)
     */
    public static boolean isNetworkAvailable() {
        // Returns false before touching ConnectivityManager when ACCESS_NETWORK_STATE is not
        // granted, since reading the network state requires that permission.
        if (!AppUtils.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }

        try {
            ConnectivityManager connectivity = (ConnectivityManager) AppManager.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // True when the active network is connected. It does not check that the network
                // actually reaches the internet.
                return info != null && info.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * countryCode starts as "null", which StringUtils.isEmpty counts as empty, so the locale's
     * country is always read. An empty locale country is returned as the text "null", and any
     * other value is upper-cased.
     */
    public static String getCountryCode() {
        String countryCode = "null";
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }
        return StringUtils.isEmpty(countryCode) ? "null" : countryCode.toUpperCase();
    }
}
