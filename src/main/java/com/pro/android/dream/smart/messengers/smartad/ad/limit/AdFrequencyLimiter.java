package com.pro.android.dream.smart.messengers.smartad.ad.limit;

import android.content.Context;
import android.content.SharedPreferences;

import com.pro.android.dream.smart.messengers.core.app.AppManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdFrequencyLimiter {

    /**
     * Counts this call among today's and tells whether today's count is still within maxPerDay.
     */
    public static synchronized boolean isAllowed(int maxPerDay) {
        SharedPreferences prefs = AppManager.getInstance().getContext()
                .getSharedPreferences("ad_frequency", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int count = today.equals(prefs.getString("day", "")) ? prefs.getInt("count", 0) : 0;
        count++;
        prefs.edit().putString("day", today).putInt("count", count).apply();
        return count <= maxPerDay;
    }
}
