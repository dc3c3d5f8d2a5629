/*
 * Turns ad lifecycle events into Umeng analytics events. Each reporting method builds an event
 * name and a map of string parameters, tags it with the device country code, and passes it to
 * reportEvent, which sends it through MobclickAgent using AppManager's context. Numeric placement,
 * network and ad-type ids become readable name fragments through placementName, networkName and
 * adTypeName, so event names such as splash_admob_int_load_count are assembled from those ids. The
 * AdContent-based methods send two events per occurrence: one keyed by network and one keyed by
 * placement, via logAdEventDetail. Several methods also write the event name to AdLogger.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

import com.pro.android.dream.smart.messengers.SmartApplication;
import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AdAnalytics {
    private static final String TAG = AdAnalytics.class.getSimpleName();

    /**
     * Sends the throwable to Umeng's error reporting, using the same AppManager context as every
     * other report in this class.
     */
    public static final void reportError(Throwable error) {
        MobclickAgent.reportError(AppManager.getInstance().getContext(), error);
    }


    /**
     * Single exit point for every event: the map goes unchanged to MobclickAgent.onEvent, so all
     * keys and values must already be strings.
     */
    public static final void reportEvent(String event, Map<String, String> param) {
        MobclickAgent.onEvent(AppManager.getInstance().getContext(), event, param);
    }

    /**
     * Reports the event with only the country parameter and also writes its name to AdLogger.
     */
    public static final void logEvent(String event) {
        AdLogger.logError(TAG, event);
        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode());

        reportEvent(event, params);
    }

    /**
     * Reports flagName with a flag parameter holding SmartApplication.startCount as text, so a
     * start count of 3 is sent as flag=3.
     */
    public static final void logFlagEvent(String flagName) {
        logEventWithParam(flagName, "flag", String.valueOf(SmartApplication.startCount));
    }

    /**
     * The event name is fixed. The placement name becomes the parameter key and state becomes its
     * value, so placement 7 with state click sends splash=click on facebook_show_and_click_count.
     */
    public static final void logFacebookShowAndClick(int whereAdWasShow, String state) {
        logEventWithParam("facebook_show_and_click_count", placementName(whereAdWasShow), state);
    }

    /**
     * Sends country plus one pair chosen by the caller. If paramName is country, the caller's
     * value replaces the country code because it is put second.
     */
    public static final void logEventWithParam(String eventName, String paramName, String paramValue) {
        AdLogger.logError(TAG, eventName);

        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode());
        params.put(paramName, paramValue);

        reportEvent(eventName, params);
    }

    /**
     * Here the caller's string is used as the event name itself, and the error text goes under
     * adError.
     */
    public static final void logErrorEvent(String whereAdWasShow, String error) {
        AdLogger.logError(TAG, whereAdWasShow + " --- e:" + error);
        HashMap<String, String> params = new HashMap<>();
        params.put("adError", error);
        params.put("country", DeviceUtils.getCountryCode());

        reportEvent(whereAdWasShow, params);
    }


    /**
     * The event name is placement_network_type_load_count, so ids 7, 3, 4 give
     * splash_admob_int_load_count. An unknown id adds the fragment unknown to the name rather than
     * failing.
     */
    public static final void logLoadCount(int whereAdWasLoaded, int network, int adType) {
        String event = placementName(whereAdWasLoaded) + "_" + networkName(network) + "_" + adTypeName(adType) + "_load_count";
        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode());

        reportEvent(event, params);

    }

    /**
     * Uses the same naming as logLoadCount, with the _click_count suffix.
     */
    public static final void logClickCount(int whereAdWasLoaded, int network, int adType) {
        String event = placementName(whereAdWasLoaded) + "_" + networkName(network) + "_" + adTypeName(adType) + "_click_count";
        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode());

        reportEvent(event, params);
    }

    public static final void logShowCount(int whereAdWasLoaded, int network, int adType, long lastShownTime) {
        String event = placementName(whereAdWasLoaded) + "_" + networkName(network) + "_" + adTypeName(adType) + "_show_count";
        // Any nonzero lastShownTime marks the show as a repeat. For a first show the duplicate key
        // is left out entirely rather than sent as false.
        boolean duplicate = lastShownTime != 0;
        HashMap<String, String> params = new HashMap<>();
        if (duplicate) params.put("duplicate", String.valueOf(duplicate));
        params.put("country", DeviceUtils.getCountryCode());

        reportEvent(event, params);
    }

    /**
     * The error text goes under adError, next to country.
     */
    public static final void logErrorCount(int whereAdWasLoaded, int network, int adType, String e) {
        String event = placementName(whereAdWasLoaded) + "_" + networkName(network) + "_" + adTypeName(adType) + "_error_count";
        HashMap<String, String> params = new HashMap<>();
        params.put("adError", e);
        params.put("country", DeviceUtils.getCountryCode());

        reportEvent(event, params);
    }

    public static final void logDismissCount(int whereAdWasLoaded, int network, int adType) {
        String event = placementName(whereAdWasLoaded) + "_" + networkName(network) + "_" + adTypeName(adType) + "_dismiss_count";
    }

    /**
     * Sends the network-level event, so network 3 gives ADMOB_total_event_count. Country and
     * position carry an _error suffix so they can be grouped by outcome, and the raw code goes
     * under ErrorCode. logAdEventDetail then sends the placement-level copy.
     */
    public static final void logAdError(AdContent adContent, String error) {
        String event = networkName(adContent.getConfig().getNetwork()).toUpperCase() + "_total_event_count";
        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode() + "_error");
        params.put("adevent", "_error");
        params.put("country_only", DeviceUtils.getCountryCode());
        params.put("ErrorCode", error);
        // The ad's type is used here as a placement id, not an ad-type id, which is why it goes
        // through placementName.
        int type = adContent.getType();
        params.put("position", placementName(type) + "_error");

        reportEvent(event, params);

        logAdEventDetail(adContent, "_error");

    }

    /**
     * Sends the same pair of events as logAdError, with the _loaded suffix and no error code.
     */
    public static final void logAdLoaded(AdContent adContent) {
        String event = networkName(adContent.getConfig().getNetwork()).toUpperCase() + "_total_event_count";
        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode() + "_loaded");
        params.put("adevent", "_loaded");
        params.put("country_only", DeviceUtils.getCountryCode());
        int type = adContent.getType();
        params.put("position", placementName(type) + "_loaded");
        reportEvent(event, params);
        logAdEventDetail(adContent, "_loaded");
    }

    public static final void logAdDisplayed(AdContent adContent) {
        String event = networkName(adContent.getConfig().getNetwork()).toUpperCase() + "_total_event_count";
        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode() + "_display");
        params.put("adevent", "_display");
        params.put("country_only", DeviceUtils.getCountryCode());
        // An ad that has been shown before is tagged duplicate=true. A first display carries no
        // duplicate key.
        if (!adContent.isNeverShown()) params.put("duplicate", "true");
        int adType = adContent.getType();
        params.put("position", placementName(adType) + "_display");
        reportEvent(event, params);
        logAdEventDetail(adContent, "_display");
    }

    /**
     * Sends the same pair of events, with the _click suffix.
     */
    public static final void logAdClicked(AdContent adContent) {
        String event = networkName(adContent.getConfig().getNetwork()).toUpperCase() + "_total_event_count";
        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode() + "_click");
        params.put("adevent", "_click");
        params.put("country_only", DeviceUtils.getCountryCode());
        int type = adContent.getType();
        params.put("position", placementName(type) + "_click");
        reportEvent(event, params);
        logAdEventDetail(adContent, "_click");
    }

    /**
     * Second event of each pair, keyed by placement, so type 7 gives SPLASH_total_event_count. The
     * network name and state are joined under source, for example admob_click, so one occurrence
     * can be read per placement or per network.
     */
    private final static void logAdEventDetail(AdContent adContent, String state) {
        String event = placementName(adContent.getType()).toUpperCase() + "_total_event_count";
        AdLogger.logError(TAG, event);

        HashMap<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getCountryCode() + state);
        params.put("adevent", state);
        params.put("country_only", DeviceUtils.getCountryCode());


        params.put("source", networkName(adContent.getConfig().getNetwork()) + state);

        reportEvent(event, params);
    }


    // Maps an ad placement id to the name used in analytics events.
    public static final String placementName(int placement) {
        // Ids with no case, namely 15, 29 to 33 and 40 to 45, map to unknown, as does any id
        // outside the listed ones.
        switch (placement) {
            case 1:
                return "apkclean";
            case 2:
                return "unlock";
            case 3:
                return "lock";
            case 4:
                return "lock_msg";
            case 5:
                return "h_layout_notify";
            case 6:
                return "other_exit";
            case 7:
                return "splash";
            case 8:
                return "appclick";
            case 9:
                return "other_enter";
            case 10:
                return "phone";
            case 11:
                return "sms";
            case 12:
                return "wifi";
            case 13:
                return "settings_int";
            case 14:
                return "free_app_menu_int";
            case 16:
                return "appmanager";
            case 17:
                return "appadddel";
            case 18:
                return "exitapp";
            case 19:
                return "splash_external";
            case 20:
                return "splash_notify";
            case 21:
                return "exit_app_int";
            case 22:
                return "statistic_int";
            case 23:
                return "weather";
            case 24:
                return "weather_close";
            case 25:
                return "phone_int";
            case 26:
                return "sms_int";
            case 27:
                return "wifi_int";
            case 28:
                return "open_android_app_int";
            case 34:
                return "splash_bottom";
            case 35:
                return "statistic_bottom";
            case 36:
                return "freeapp_nav_bottom";
            case 37:
                return "freeapp_bottom";
            case 38:
                return "settings_bottom";
            case 39:
                return "external_bottom";
            case 46:
                return "charge";
            case 47:
                return "charge_int";
            default:
                return "unknown";
        }
    }

    public static final String networkName(int network) {
        // Network ids 4 to 7 and 10 have no case and map to unknown. Callers uppercase the result
        // to prefix the total event names, so unknown becomes UNKNOWN_total_event_count.
        switch (network) {
            case 0:
                return "none";
            case 1:
                return "ziyou";
            case 2:
                return "fb";
            case 3:
                return "admob";
            case 8:
                return "fb2";
            case 9:
                return "admob2";

            case 11:
                return "adx";
            case 12:
                return "fb3";
            case 13:
                return "adx2";
            case 14:
                return "mopub";
            case 15:
                return "appnext";

            default:
                return "unknown";
        }
    }

    public static final String adTypeName(int adType) {
        // The cases are not in numeric order: 3 is native and 4 is int. Any other id gives
        // unknown.
        switch (adType) {
            case 1:
                return "banner";
            case 2:
                return "bigbanner";
            case 4:
                return "int";
            case 3:
                return "native";
            default:
                return "unknown";

        }
    }
}
