package com.pro.android.dream.smart.messengers.smartad.ad.entity.base;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Comparator;

/**
 * One loaded ad: its source config, the network object in data, the ad type it is shown for, and
 * when it was pooled and last shown.
 */
public abstract class AdContent {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Ascending by shown time: never-shown ads first, then the one shown longest ago.
     */
    public static final Comparator<AdContent> SHOWN_TIME_COMPARATOR = new Comparator<AdContent>() {
        @Override
        public int compare(AdContent a, AdContent b) {
            return Long.compare(a.shownTime, b.shownTime);
        }
    };

    private final AdConfig config;
    protected Object data;
    protected long startTime;
    protected int type;
    protected WeakReference<Bitmap> iconRef;
    protected WeakReference<Bitmap> coverRef;
    /**
     * Time of the last impression; 0 while never shown.
     */
    private long shownTime;
    private boolean finished;

    public AdContent(AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig() {
        return config;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getShownTime() {
        return shownTime;
    }

    public void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }

    public boolean isNeverShown() {
        return shownTime == 0;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Object getData() {
        return data;
    }

    public void setAd(Object ad) {
        data = ad;
    }

    public void setAdView(Object adView) {
        data = adView;
    }

    public void setNativeAd(Object nativeAd) {
        data = nativeAd;
    }

    public void setInterstitial(Object interstitial) {
        data = interstitial;
    }

    public void setInterstitialAd(Object interstitialAd) {
        data = interstitialAd;
    }

    /**
     * True once the content is stale and should leave the pool.
     */
    public boolean isExpired() {
        return false;
    }

    /**
     * Called when the content leaves the pool; drops the cached bitmaps.
     */
    public void destroy() {
        iconRef = null;
        coverRef = null;
    }

    public String getTitle() {
        return null;
    }

    public String getText() {
        return null;
    }

    public Bitmap loadIcon(BitmapCallback callback) {
        return getCachedBitmap(iconRef, callback);
    }

    public Bitmap loadBanner(BitmapCallback callback) {
        return getCachedBitmap(coverRef, callback);
    }

    /**
     * Hands a cached bitmap to the callback too and returns it; null when none is cached.
     */
    protected Bitmap getCachedBitmap(WeakReference<Bitmap> ref, BitmapCallback callback) {
        Bitmap bitmap = ref == null ? null : ref.get();
        if (bitmap != null) {
            callback.onBitmapReady(bitmap);
        }
        return bitmap;
    }

    protected abstract AdViewFactory createView(Context context);

    /**
     * Builds the view factory for showing this content as the given ad type.
     */
    public AdViewFactory createAdView(Context context, int type) {
        this.type = type;
        return createView(context);
    }
}
