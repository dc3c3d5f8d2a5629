package com.pro.android.dream.smart.messengers.smartad.ad.core.pool;

import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdLogger;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdSettings;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Loaded ads grouped by source config, in the order configs were first added.
 */
public class AdPool {

    private static final String TAG = AdPool.class.getSimpleName();

    LinkedHashMap<AdConfig, ArrayList<AdContent>> adsByType = new LinkedHashMap<>();

    /**
     * Trims before every read, so the returned list already lacks expired ads. Returns null for a
     * config never added.
     */
    ArrayList<AdContent> getAds(AdConfig adConfig) {
        trim();
        return adsByType.get(adConfig);
    }

    boolean hasUnusedAd(ArrayList<AdConfig> adConfigs) {
        for (AdConfig config : adConfigs) {
            ArrayList<AdContent> ads = getAds(config);
            if (ads == null) {
                continue;
            }
            for (AdContent ad : ads) {
                // Counts only ads whose own config equals the one asked for and that were never
                // shown.
                if (config.equals(ad.getConfig()) && ad.isNeverShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeAd(AdContent adContent) {
        try {
            ArrayList<AdContent> ads = getAds(adContent.getConfig());
            if (ads != null) {
                ads.remove(adContent);
            }
            // destroy runs even when the ad was not in the pool. Exceptions are printed and
            // swallowed.
            adContent.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAd(AdContent adContent) {
        AdConfig info = adContent.getConfig();
        ArrayList<AdContent> ads = getAds(info);
        if (ads == null) {
            ads = new ArrayList<>();
            adsByType.put(info, ads);
        }
        ads.add(adContent);
        // Adding can evict older ads of the same config straight away.
        trim();
    }

    // Drops expired ads, then shrinks each list to the configured limit, keeping never-shown ads
    public void trim() {
        int poolLimit = AdSettings.getPoolLimit();
        int removeCount = 0;
        for (ArrayList<AdContent> ads : adsByType.values()) {
            if (ads == null) {
                continue;
            }
            removeExpired(ads);
            if (ads.size() <= poolLimit) {
                continue;
            }
            // After the sort, never-shown ads are stepped over and the others removed until the
            // size fits. If none was shown, the list stays over the limit. Example:
            // limit 2 with four ads, one of them shown, removes that one and leaves three.
            Collections.sort(ads, AdContent.SHOWN_TIME_COMPARATOR);
            int index = 0;
            while (ads.size() > poolLimit && index < ads.size()) {
                AdContent adContent = ads.get(index);
                if (adContent.isNeverShown()) {
                    index++;
                } else {
                    // Evicted ads get destroy before removal. Expired ads dropped by removeExpired do
                    // not.
                    adContent.destroy();
                    ads.remove(index);
                    removeCount++;
                }
            }
        }
        if (removeCount > 0) {
            AdLogger.logError(TAG, "remove " + removeCount);
        }
    }

    /**
     * Collects first and removes afterwards, so indices don't shift during the loop.
     */
    private void removeExpired(ArrayList<AdContent> ads) {
        ArrayList<AdContent> expiredAds = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            AdContent adContent = ads.get(i);
            if (adContent.isExpired()) {
                expiredAds.add(adContent);
            }
        }
        ads.removeAll(expiredAds);
    }
}
