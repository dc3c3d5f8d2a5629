/*
 * Wraps a loaded Facebook NativeAd held in data. createView picks an interstitial-style view for
 * types 7, 19, 20 and 21 and a native view for all other types. getTitle and getText read the ad
 * title and body. loadIcon and loadBanner first ask getCachedBitmap for a bitmap; when it returns
 * null they download the image asynchronously and deliver it through the callback, keeping it in a
 * weak reference. The ad expires one hour after startTime.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.ads.NativeAd;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.smartad.ad.adviews.FacebookInterstitialAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.adviews.FacebookNativeAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;

import java.lang.ref.WeakReference;

public class FacebookNativeAd extends AdContent {

    public FacebookNativeAd(AdConfig config) {
        super(config);
    }

    @Override
    public void destroy() {
        super.destroy();
        ((NativeAd) data).destroy();
    }

    // Loaded data counts as stale one hour after the start time
    @Override
    public boolean isExpired() {
        // A startTime of 0 never expires; otherwise the ad goes stale once more than 3,600,000 ms
        // have passed.
        return startTime != 0 && System.currentTimeMillis() - startTime > 3600000L;
    }

    @Override
    public AdViewFactory createView(Context context) {
        // Types 7, 19, 20 and 21 get the interstitial-style view; any other type, for example 3,
        // gets FacebookNativeAdView.
        if (type == 7
                || type == 20
                || type == 19
                || type == 21) {
            return new FacebookInterstitialAdView(this, context);
        }
        return new FacebookNativeAdView(this, context);
    }

    @Override
    public String getTitle() {
        return ((NativeAd) data).getAdTitle();
    }

    @Override
    public String getText() {
        return ((NativeAd) data).getAdBody();
    }

    @Override
    public Bitmap loadIcon(final BitmapCallback callback) {
        // A non-null result is returned at once and no download starts; only a null result leads
        // to the request below.
        final Bitmap bitmap = getCachedBitmap(iconRef, callback);
        if (bitmap == null) {
            // The icon comes from the AdChoices icon image's URL.
            final NativeAd.Image image = ((NativeAd) data).getAdChoicesIcon();
            final Context context = AppManager.getInstance().getContext();
            final Uri imageUri = Uri.parse(image.getUrl());
            // The request uses the app context from AppManager rather than a caller's context.
            final ImageRequest request = new ImageRequest.Builder(context, imageUri).setCallback(new ImageRequest.Callback() {
                @Override
                public void onCompleted(ImageResponse response) {
                    // A null response drops the result, and the callback is never called for this
                    // request.
                    if (response != null) {
                        // A weak reference lets the bitmap be garbage collected; if it is, a later
                        // call finds no cached bitmap and downloads again.
                        iconRef = new WeakReference<>(response.getBitmap());
                        callback.onBitmapReady(response.getBitmap());
                    }
                }
            }).build();
            ImageDownloader.downloadAsync(request);
        }
        // Returns null whenever a download was started, so callers must wait for onBitmapReady.
        return bitmap;
    }

    @Override
    public Bitmap loadBanner(final BitmapCallback callback) {
        // Same flow as loadIcon, but for the cover image, cached in coverRef.
        final Bitmap bitmap = getCachedBitmap(coverRef, callback);
        if (bitmap == null) {
            final NativeAd.Image image = ((NativeAd) data).getAdCoverImage();
            final Context context = AppManager.getInstance().getContext();
            final Uri imageUri = Uri.parse(image.getUrl());
            final ImageRequest request = new ImageRequest.Builder(context, imageUri).setCallback(new ImageRequest.Callback() {
                @Override
                public void onCompleted(ImageResponse response) {
                    if (response != null) {
                        coverRef = new WeakReference<>(response.getBitmap());
                        callback.onBitmapReady(response.getBitmap());
                    }
                }
            }).build();
            ImageDownloader.downloadAsync(request);
        }
        return bitmap;
    }
}
