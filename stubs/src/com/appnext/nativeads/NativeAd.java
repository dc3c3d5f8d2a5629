// Stand-in for the Appnext SDK's NativeAd (not the real SDK): loads without a server, its title is
// the placement id, its images are plain bitmaps, and a click on a registered view reaches the
// listener.
package com.appnext.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextError;

import java.util.List;

public class NativeAd {
    private static final int IMAGE_SIZE = 64;
    private final String placementId;
    private NativeAdListener listener;
    private int privacyPolicyColor;
    private int privacyPolicyPosition;
    private MediaView mediaView;
    private NativeAdView nativeAdView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
        privacyPolicyColor = color;
    }

    public void setPrivacyPolicyPosition(int position) {
        privacyPolicyPosition = position;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, new AppnextError(AppnextError.NO_ADS));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return placementId;
    }

    /**
     * Empty: there is no server to give a description or a rating.
     */
    public String getAdDescription() {
        return null;
    }

    public String getStoreRating() {
        return null;
    }

    public String getIconURL() {
        return "standin://" + placementId + "/icon";
    }

    /**
     * Shows a plain solid bitmap; nothing is downloaded.
     */
    public void downloadAndDisplayImage(ImageView imageView, String url) {
        if (imageView == null || url == null) return;
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        imageView.setImageBitmap(bitmap);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    /**
     * A click on any of these views reports onAdClicked.
     */
    public void registerClickableViews(List<View> views) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(NativeAd.this);
            }
        };
        for (View view : views) {
            if (view != null) view.setOnClickListener(onClick);
        }
    }
}
