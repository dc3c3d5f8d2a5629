/*
 * Deduplicates and throttles ad requests per AdConfig. AdManager registers a listener with
 * addListener and then calls loadAd. Each request stays in pendingAds until internalCallback hears
 * back. That callback clears the entry, may start a cool-down from the source's delay, and passes
 * the result to every listener registered for that config before dropping them all. isPending lets
 * a caller join a request already in flight instead of starting a second one.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.pool;

import android.util.SparseArray;

import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdLogger;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

import java.util.HashMap;

public class RequestPool {
    private HashMap<AdConfig, AdBase> pendingAds = new HashMap<>();
    private HashMap<AdConfig, Long> coolDownUntil = new HashMap<>();
    /**
     * Listeners are keyed by ad type, so each config holds at most one listener per type. A later
     * addListener for the same type replaces the earlier one.
     */
    private HashMap<AdConfig, SparseArray<AdListener2>> listenersByType = new HashMap<>();

    AdListener2 internalCallback = new AdListener2() {

        @Override
        public void onLoaded(AdBase adBase, AdContent adContent) {
            // A loaded result clears the pending entry and starts the cool-down before the ad
            // enters the pool.
            updateCoolDown(adBase);
            // The content takes the type set on the loader, so analytics and the pool's per-type
            // callbacks see the requesting type.
            adContent.setType(adBase.getType());
            AdManager.onAdLoaded(adBase.getType(), adContent);

            SparseArray<AdListener2> listeners = getListeners(adBase);
            // Removed before the loop runs, so a listener that re-registers on this config during
            // the loop starts a fresh set and does not get this same result.
            listenersByType.remove(adBase.getConfig());
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onLoaded(adBase, adContent);
            }
        }

        @Override
        public void onSkipped(AdBase adBase) {
            // A skip only clears the pending entry and starts no cool-down. loadAd also sends this
            // callback for a source still cooling down.
            pendingAds.remove(adBase.getConfig());

            SparseArray<AdListener2> listeners = getListeners(adBase);
            listenersByType.remove(adBase.getConfig());
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onSkipped(adBase);
            }
        }

        @Override
        public void onFailed(AdBase adBase, AdContent adContent, String str) {
            updateCoolDown(adBase);
            adContent.setType(adBase.getType());
            AdManager.onAdFailed(adBase.getType(), adContent, str);

            SparseArray<AdListener2> listeners = getListeners(adBase);
            listenersByType.remove(adBase.getConfig());

            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onFailed(adBase, adContent, str);
            }
        }

        // Example: a delay of 60000 reported at time T stores T+60000. loadAd then skips this
        // config until that time, and after it removes the entry and requests again. A delay of 0
        // sets no cool-down.
        private void updateCoolDown(AdBase adBase) {
            pendingAds.remove(adBase.getConfig());

            long delayTime = adBase.getDelay();
            if (delayTime != 0L) {
                coolDownUntil.put(adBase.getConfig(), delayTime
                        + System.currentTimeMillis());
            }
        }

        // Creates and stores an empty set when none exists. Callers remove the entry right after,
        // so no empty set is left behind.
        SparseArray<AdListener2> getListeners(AdBase adBase) {
            SparseArray<AdListener2> listeners = listenersByType.get(adBase.getConfig());
            if (listeners == null) {
                listeners = new SparseArray<>();
                listenersByType.put(adBase.getConfig(), listeners);
            }
            return listeners;
        }
    };

    public boolean isPending(AdConfig adConfig) {
        return pendingAds.containsKey(adConfig);
    }

    void loadAd(AdBase adBase) {
        // A source still cooling down is not requested again yet
        if (coolDownUntil.containsKey(adBase.getConfig())) {
            if (System.currentTimeMillis() < coolDownUntil.get(adBase.getConfig())) {
                AdLogger.logWarning("UmAnalytics", " prepare " + AdAnalytics.placementName(adBase.getType()) + " not cool");
                internalCallback.onSkipped(adBase);
                return;
            }
            coolDownUntil.remove(adBase.getConfig());
        }

        // Marked pending before the request, so a callback fired inside it still finds and clears
        // the entry.
        pendingAds.put(adBase.getConfig(), adBase);
        adBase.request(AppManager.getInstance().getContext(), internalCallback);
        // Checks pendingAds after the request call, so the flag reads false when the source
        // answered during request itself.
        AdLogger.logWarning("UmAnalytics", adBase.getClass().getSimpleName() + " , adid[" + adBase.getConfig().toString() + "], contains it: " + pendingAds.containsKey(adBase.getConfig()));
    }

    void addListener(AdConfig adConfig, int adType, AdListener2 listener) {
        SparseArray<AdListener2> listeners = listenersByType.get(adConfig);
        if (listeners == null) {
            listeners = new SparseArray<>();
            listenersByType.put(adConfig, listeners);
        }
        listeners.put(adType, listener);
    }
}
