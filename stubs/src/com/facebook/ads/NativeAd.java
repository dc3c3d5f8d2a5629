// Stand-in for Facebook Audience Network's NativeAd (not the real SDK): loads without a server,
// its title is the placement id, its images are plain bitmaps, and a click on a registered view
// reaches the listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * An image of the ad: where it would come from and its size in pixels.
     */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public String getAdTitle() {
        return placementId;
    }

    /**
     * Empty: there is no server to give a body, subtitle or call to action.
     */
    public String getAdBody() {
        return null;
    }

    public String getAdSubtitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return image("icon", 64, 64);
    }

    public Image getAdCoverImage() {
        return image("cover", 1200, 628);
    }

    public Image getAdChoicesIcon() {
        return image("adchoices", 24, 24);
    }

    private Image image(String name, int width, int height) {
        return new Image("standin://" + placementId + "/" + name, width, height);
    }

    /**
     * Shows a plain bitmap of the image's size; nothing is downloaded.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) return;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, image.getWidth()), Math.max(1, image.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        imageView.setImageBitmap(bitmap);
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /**
     * A click on any of the clickable views reports onAdClicked until the ad is destroyed.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && listener != null) listener.onAdClicked(NativeAd.this);
            }
        };
        for (View clickable : clickableViews) {
            if (clickable != null) clickable.setOnClickListener(onClick);
        }
    }
}
