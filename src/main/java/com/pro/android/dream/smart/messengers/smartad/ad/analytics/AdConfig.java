package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.pro.android.dream.smart.messengers.core.app.AppManager;

/**
 * Ad settings store. Values sent by the config server are kept under the server's own keys (a
 * per-position value as key_position) in the "ad_config" preferences of the application context,
 * next to a few local counters and times.
 */
public class AdConfig {

    private static SharedPreferences preferences;
    private static long activeTime;
    private static volatile boolean enabled;

    private static synchronized SharedPreferences prefs() {
        if (preferences == null) {
            preferences = AppManager.getInstance().getContext()
                    .getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Drops the cached preferences; the next access opens them again.
     */
    public static synchronized void release() {
        preferences = null;
    }

    static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Adds 1 to the counter stored under key.
     */
    static synchronized void raiseCount(String key) {
        putInt(key, getInt(key, 0) + 1);
    }

    /**
     * Counter n, raised by AdSettings.onSourceShown(n).
     */
    public static int getCount(int n) {
        return getInt("count" + n, 0);
    }

    // ---- local state ----

    public static long getActiveTime() {
        return activeTime;
    }

    /**
     * Re-reads the stored activation time into the value getActiveTime returns.
     */
    public static void refreshActiveTime() {
        activeTime = getLong("itt");
    }

    public static void setActiveTime(long time) {
        activeTime = time;
        putLong("itt", time);
    }

    public static long getFirstStartTime() {
        return getLong("first_start_time");
    }

    public static void setFirstStartTime(long time) {
        putLong("first_start_time", time);
    }

    public static int getLteTotal() {
        return getInt("lte_total", 0);
    }

    public static int getDtskTotal() {
        return getInt("dtsk_total", 0);
    }

    /**
     * Stores the time of this entry into the app.
     */
    public static void backAd() {
        putLong("back_ad_time", System.currentTimeMillis());
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void enableAdConfig() {
        setEnabled(true);
    }

    public static void disableAdConfig() {
        setEnabled(false);
    }

    // ---- readers of server values ----

    /**
     * The "cacti" value of the position: how a native ad registers its clickable views.
     */
    public static int getInteractionMode(int type) {
        return (int) getLong("cacti_" + type);
    }

    public static boolean isWeatherAdOpen() {
        return getInt("cz_24", 0) == 1;
    }

    public static boolean isChargeAdOpen() {
        return getInt("cz_47", 0) == 1;
    }

    public static boolean shouldOpenSplashOnExit() {
        return getInt("isinstart", 0) == 1;
    }

    public static boolean isNotificationAdEnabled() {
        return getInt("isnotificationad", 0) == 1;
    }

    /**
     * Seconds between two notification ads.
     */
    public static long getNotificationAdInterval() {
        return getInt("notificationadtime", 0);
    }

    /**
     * Milliseconds after the first start before ads are enabled.
     */
    public static long getLgot() {
        return getLong("lgot");
    }

    public static boolean isComeShowAdOpen() {
        return getInt("iscomeshowad", 0) == 1;
    }

    public static boolean isQuitShowAdOpen() {
        return getInt("isquitshowad", 0) == 1;
    }

    public static int getComeShowAdTime() {
        return getInt("comeshowadtime", 0);
    }

    public static int getQuitShowAdTime() {
        return getInt("quitshowadtime", 0);
    }

    /**
     * Comma-separated package names whose entry and exit show ads.
     */
    public static String getScreenPkg() {
        return prefs().getString("screenpkg", "");
    }

    // ---- setters of server values ----

    public static void setLteConfig(String v) { putString("lte", v); }
    public static void setRteConfig(String v) { putString("rte", v); }
    public static void setInbaConfig(String v) { putString("inba", v); }
    public static void setDtskConfig(String v) { putString("dtsk", v); }
    public static void setUlkConfig(String v) { putString("ulk", v); }
    public static void setInunaConfig(String v) { putString("inuna", v); }
    public static void setIntescConfig(String v) { putString("intesc", v); }

    public static void setPositionInterval(int po, long v) { putLong("ti_" + po, v); }
    public static void setPositionSwitch(int po, int v) { putInt("cz_" + po, v); }
    public static void setPositionCacti(int po, long v) { putLong("cacti_" + po, v); }

    public static void setCac(int v) { putInt("cac", v); }
    public static void setLgot(long v) { putLong("lgot", v); }
    public static void setSnm(int v) { putInt("snm", v); }
    public static void setIsOut(int v) { putInt("isout", v); }
    public static void setApno(String v) { putString("apno", v); }
    public static void setAogn(String v) { putString("aogn", v); }
    public static void setApvn(String v) { putString("apvn", v); }
    public static void setApvc(int v) { putInt("apvc", v); }
    public static void setApal(String v) { putString("apal", v); }
    public static void setApid(String v) { putString("apid", v); }
    public static void setIsObf(int v) { putInt("isobf", v); }
    public static void setUlkTime(int v) { putInt("ulktime", v); }
    public static void setUlkShowTime(int v) { putInt("ulkshowtime", v); }
    public static void setLkhc(int v) { putInt("lkhc", v); }
    public static void setFbAdCacheTime(int v) { putInt("fbadcachetime", v); }
    public static void setIsShowLockNews(int v) { putInt("isshowlocknews", v); }
    public static void setLockNewsTime(int v) { putInt("locknewstime", v); }
    public static void setIsComeShowAd(int v) { putInt("iscomeshowad", v); }
    public static void setComeShowAdTime(int v) { putInt("comeshowadtime", v); }
    public static void setIsQuitShowAd(int v) { putInt("isquitshowad", v); }
    public static void setQuitShowAdTime(int v) { putInt("quitshowadtime", v); }
    public static void setIsNotificationAd(int v) { putInt("isnotificationad", v); }
    public static void setNotificationAdTime(int v) { putInt("notificationadtime", v); }
    public static void setScreenPkg(String v) { putString("screenpkg", v); }
    public static void setIsOpSms(int v) { putInt("isopsms", v); }
    public static void setOpsTime(int v) { putInt("opstime", v); }
    public static void setIsOpCall(int v) { putInt("isopcall", v); }
    public static void setOpcTime(int v) { putInt("opctime", v); }
    public static void setIsOpss(int v) { putInt("isopss", v); }
    public static void setIsOpcs(int v) { putInt("isopcs", v); }
    public static void setIsOpWifi(int v) { putInt("isopwifi", v); }
    public static void setOpwTime(int v) { putInt("opwtime", v); }
    public static void setIsOpwfs(int v) { putInt("isopwfs", v); }
    public static void setIsOpwh(int v) { putInt("isopwh", v); }
    public static void setOpwhTime(long v) { putLong("opwhtime", v); }
    public static void setIsOpwhs(int v) { putInt("isopwhs", v); }
    public static void setIsOpcg(int v) { putInt("isopcg", v); }
    public static void setOpcgTime(int v) { putInt("opcgtime", v); }
    public static void setIsOpcgs(int v) { putInt("isopcgs", v); }
    public static void setIsInStart(int v) { putInt("isinstart", v); }
    public static void setNsRate(int v) { putInt("nsrate", v); }
    public static void setQjfbTime(int v) { putInt("qjfbtime", v); }
    public static void setAdcSum(int v) { putInt("adcsum", v); }
}
