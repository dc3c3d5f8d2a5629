/*
 * Drives ad loading and use for each ad type. prepareAds fetches a type's source configs on a
 * background thread, then walks them on the main looper through requestNextAd, which hands each
 * usable source to this instance's RequestPool. RequestPool reports results back through the
 * static onAdLoaded and onAdFailed. Loaded ads land in the shared static AdPool, which peekAd
 * reads. The public static onAdClicked, recordImpression and onAdClosed log analytics, remove ads
 * from the pool by network and style rules, and fire the per-type callbacks.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.pool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.limit.AdFrequencyLimiter;
import com.pro.android.dream.smart.messengers.smartad.ad.adloader.AdInfoLoader;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdLogger;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdSettings;
import com.pro.android.dream.smart.messengers.smartad.ad.util.DeviceUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.core.AdFactory;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pool and the close, dismiss and impression callbacks are static and shared by all instances.
 * Load callbacks and the request pool belong to each instance. All callbacks are keyed by ad type.
 */
public class AdManager {

    /**
     * Fired through the listener that prepareAds builds, when a source in the walk for this type
     * loads an ad.
     */
    public interface LoadCallback {
        void onLoaded(AdContent adContent);
    }

    public interface CloseCallback {
        void onClose();
    }

    public interface ImpressionCallback {
        void onImpression();
    }

    public interface DismissCallback {
        void onDismiss();
    }

    private static AdPool adPool = new AdPool();
    private static SparseArray<CloseCallback> closeCallbacks = new SparseArray<>();
    private static SparseArray<DismissCallback> dismissCallbacks = new SparseArray<>();
    private static SparseArray<ImpressionCallback> impressionCallbacks = new SparseArray<>();

    /**
     * Called from RequestPool's internal callback when a request loads. The start time is stamped
     * before addAd, and addAd trims, so adding one ad can evict older shown ads of the same
     * config.
     */
    public static void onAdLoaded(int adType, AdContent adContent) {
        AdAnalytics.logAdLoaded(adContent);
        adContent.setStartTime(System.currentTimeMillis());
        adPool.addAd(adContent);
        AdAnalytics.logLoadCount(adType, adContent.getConfig().getNetwork(),
                adContent.getConfig().getStyle());
    }

    /**
     * A failure is only logged. The pool is left untouched, and the walk moves on through the
     * listener in prepareAds.
     */
    public static void onAdFailed(int adType, AdContent adContent, String str) {
        AdAnalytics.logAdError(adContent, str);
        AdAnalytics.logErrorCount(adType, adContent.getConfig().getNetwork(),
                adContent.getConfig().getStyle(), str);
    }

    public static void onAdClicked(AdContent adContent) {
        AdAnalytics.logAdClicked(adContent);
        AdAnalytics.logClickCount(adContent.getType(), adContent.getConfig().getNetwork(),
                adContent.getConfig().getStyle());
        // A clicked ad always leaves the pool whatever its network, and removeAd also calls
        // destroy on it.
        adPool.removeAd(adContent);

        DismissCallback dismissCallback = dismissCallbacks.get(adContent.getType());
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }

        int network = adContent.getConfig().getNetwork();
        // Only networks 2, 8 and 12 also report the close to AdSettings.
        if (network == 2 || network == 8 || network == 12) {
            AdSettings.onAdClosed(adContent.getType(), network);
        }
    }

    public static void recordImpression(AdContent adContent) {
        AdAnalytics.logAdDisplayed(adContent);
        AdAnalytics.logShowCount(adContent.getType(), adContent.getConfig().getNetwork(),
                adContent.getConfig().getStyle(), adContent.getShownTime());
        // The shown time logged above is the value from before this call overwrites it with the
        // current time.
        adContent.setShownTime(System.currentTimeMillis());

        ImpressionCallback impressionCallback = impressionCallbacks.get(adContent.getType());
        if (impressionCallback != null) {
            impressionCallback.onImpression();
        }

        int network = adContent.getConfig().getNetwork();
        // Networks 2, 8 and 12 leave the pool at their first impression, and so does style 4 below.
        if (network == 2 || network == 8 || network == 12) {
            AdSettings.onSourceShown(2);
            AdSettings.onAdShown(adContent.getType(), network);
            adPool.removeAd(adContent);
        } else if (network == 3 || network == 9) {
            // Networks 3 and 9 only report the source, and their ads stay in the pool unless the
            // style check below removes them.
            AdSettings.onSourceShown(3);
        }

        if (adContent.getConfig().getStyle() == 4) {
            adPool.removeAd(adContent);
        }
    }

    /**
     * Closing fires the close callback for the ad's type but does not remove the ad from the pool.
     */
    public static void onAdClosed(AdContent adContent) {
        AdAnalytics.logDismissCount(adContent.getType(), adContent.getConfig().getNetwork(),
                adContent.getConfig().getStyle());
        CloseCallback closeCallback = closeCallbacks.get(adContent.getType());
        if (closeCallback != null) {
            closeCallback.onClose();
        }

        if (adContent.getConfig().getStyle() == 4) {
            AdFrequencyLimiter.isAllowed(Integer.MAX_VALUE);
        }
    }

    /**
     * Per instance, so a load callback set on one AdManager is never seen by another.
     */
    private SparseArray<LoadCallback> loadCallbacks = new SparseArray<>();
    /**
     * Also per instance: the pending-request dedupe and cool-downs apply only to requests made
     * through this AdManager, so two instances can request the same config at once.
     */
    private RequestPool requestPool = new RequestPool();

    public void prepareAds(int adType) {
        // When the device is offline nothing is trimmed or requested.
        if (!DeviceUtils.isNetworkAvailable()) {
            return;
        }
        // Runs on the caller's thread before the background work starts.
        adPool.trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdLogger.logWarning("UmAnalytics", " prepare " + AdAnalytics.placementName(adType));
                ArrayList<AdConfig> adConfigs = AdInfoLoader.loadAdUnits(adType);
                // A null or empty config list ends preparation silently, with no error event.
                if (adConfigs == null || adConfigs.size() <= 0) {
                    return;
                }
                // One index is shared by every retry, so each onSkipped or onFailed advances to the
                // next source. That includes cool-down reports.
                final AtomicInteger index = new AtomicInteger(0);
                // The first step of the walk runs on the main thread. Later steps run on whichever
                // thread the source's result callback uses.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        requestNextAd(adType, adConfigs, index, new AdListener2() {
                            @Override
                            public void onLoaded(AdBase adBase, AdContent adContent) {
                                // The callback is looked up when the result arrives, so one set
                                // after prepareAds but before the load still fires.
                                LoadCallback loadCallback = loadCallbacks.get(adType);
                                if (loadCallback != null) {
                                    loadCallback.onLoaded(adContent);
                                }
                            }

                            @Override
                            public void onSkipped(AdBase adBase) {
                                // A skip and a failure both continue the walk. A load ends it,
                                // because onLoaded does not call requestNextAd.
                                requestNextAd(adType, adConfigs, index, this);
                            }

                            @Override
                            public void onFailed(AdBase adBase, AdContent adContent, String str) {
                                requestNextAd(adType, adConfigs, index, this);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    // Walks the configured sources in order until one request is started
    private void requestNextAd(final int adType,
                               ArrayList<AdConfig> adConfigs,
                               AtomicInteger index,
                               AdListener2 adListener) {
        // Example: with 3 configs, indexes 0, 1 and 2 are used up and index 3 reaches this branch,
        // which logs all_request_error once.
        if (adConfigs.size() <= index.get()) {
            AdAnalytics.logErrorEvent("all_request_error", AdAnalytics.placementName(adType));
            return;
        }

        // Checked before every step, so the walk stops as soon as any of this type's configs holds
        // a never-shown ad, even one loaded by another walk.
        if (adPool.hasUnusedAd(adConfigs)) {
            AdLogger.logWarning("UmAnalytics", " prepare " + AdAnalytics.placementName(adType) + " adpool have unused one");
            return;
        }

        // The index is consumed here, before the config is known to be usable, so each later
        // return or retry starts from the next source.
        AdConfig adConfig = adConfigs.get(index.getAndIncrement());
        // A config with network 0 ends the walk without logging an error.
        if (adConfig.getNetwork() == 0) {
            return;
        }

        // Example: config 0 is already in flight for type 5, and a walk for type 7 arrives. The
        // type 7 listener joins that request and the walk also moves on to config 1. When config
        // 0's request later fails, the shared index advances once more.
        if (requestPool.isPending(adConfig)) {
            requestPool.addListener(adConfig, adType, adListener);
            requestNextAd(adType, adConfigs, index, adListener);
            AdLogger.logWarning("UmAnalytics", " prepare " + AdAnalytics.placementName(adType) + " requestpool have the same one");
            return;
        }

        // Obtained only after the early returns, since it is needed just for the two error events
        // below.
        Context context = AppManager.getInstance().getContext();
        AdBase loader = AdFactory.create(adConfig);
        if (loader == null) {
            HashMap<String, String> hashMap = new HashMap<>();
            PackageManager packageManager = context.getPackageManager();
            try {
                // If the package lookup throws, the event is still sent with an empty map.
                hashMap.put("vName_adSource", packageManager.getPackageInfo(
                        context.getPackageName(), 0).versionName + "_" +
                        AdAnalytics.networkName(adConfig.getNetwork()));
            } catch (Exception ignored) {
            }
            MobclickAgent.onEvent(context, "NoSuchRequestError", hashMap);
            requestNextAd(adType, adConfigs, index, adListener);
            return;
        }
        // Sources whose hasUnitId() returns false are logged and skipped. A request starts only
        // when it returns true.
        if (!loader.hasUnitId()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("ad_msg", adType + "__" + adConfig.toString());
            MobclickAgent.onEvent(context, "adid_invailable_count", hashMap);
            requestNextAd(adType, adConfigs, index, adListener);
            return;
        }

        // Set before loading because RequestPool's callbacks copy adBase.getType() onto the
        // content and use it for analytics.
        loader.setType(adType);
        // Registered before loadAd so that a cool-down skip, or a result delivered during the
        // request call, still reaches this walk's listener.
        requestPool.addListener(adConfig, adType, adListener);
        requestPool.loadAd(loader);
    }

    /**
     * Returns the first pooled ad by SHOWN_TIME_COMPARATOR across this type's sources, without
     * removing it. Returns null when there are none. getAds trims first.
     */
    public AdContent peekAd(int adType) {
        // Configs are loaded on the caller's thread here.
        ArrayList<AdConfig> adConfigs = AdInfoLoader.loadAdUnits(adType);
        // A non-null empty list also yields null, through the size check below.
        if (adConfigs == null) {
            return null;
        }

        ArrayList<AdContent> sortedAds = new ArrayList<>();
        for (AdConfig config : adConfigs) {
            ArrayList<AdContent> ads = adPool.getAds(config);
            if (ads != null) {
                sortedAds.addAll(ads);
            }
        }
        if (sortedAds.size() == 0) {
            return null;
        }

        // Only this local copy is sorted, so the pool's own lists keep their order.
        Collections.sort(sortedAds, AdContent.SHOWN_TIME_COMPARATOR);
        return sortedAds.get(0);
    }

    /**
     * Only one load callback per type. Setting a new one replaces the previous one.
     */
    public void setLoadCallback(int adType, LoadCallback loadCallback) {
        loadCallbacks.put(adType, loadCallback);
    }

    public void removeLoadCallback(int adType) {
        loadCallbacks.remove(adType);
    }

    /**
     * The map is static, so a close callback set through any instance replaces the one for that
     * type on all instances.
     */
    public void setCloseCallback(int adType, CloseCallback closeCallback) {
        closeCallbacks.put(adType, closeCallback);
    }

    public void removeCloseCallback(int adType) {
        closeCallbacks.remove(adType);
    }

    public void removeImpressionCallback(int adType) {
        impressionCallbacks.remove(adType);
    }

    public void setDismissCallback(int adType, DismissCallback dismissCallback) {
        dismissCallbacks.put(adType, dismissCallback);
    }

    public void removeDismissCallback(int adType) {
        dismissCallbacks.remove(adType);
    }
}
