// Stand-in for the MoPub SDK's StaticNativeAd (not the real SDK): there is no server, so the title
// is the ad unit id, the images are addresses NativeImageHelper answers with plain bitmaps, and
// the other fields are empty.
package com.mopub.nativeads;

import java.util.Collections;
import java.util.Map;

public class StaticNativeAd extends BaseNativeAd {
    private final String adUnitId;

    StaticNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getTitle() {
        return adUnitId;
    }

    public String getText() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getMainImageUrl() {
        return "standin://" + adUnitId + "/main";
    }

    public String getIconImageUrl() {
        return "standin://" + adUnitId + "/icon";
    }

    public String getPrivacyInformationIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    public Map<String, Object> getExtras() {
        return Collections.emptyMap();
    }
}
