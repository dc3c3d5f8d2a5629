// Stand-in for Facebook Audience Network's AdView (not the real SDK): a plain FrameLayout banner
// that loads without a server and reports a click on itself to its listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private String placementId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * adSize is ignored here, so the layout alone sets the banner's size; the real class sizes
     * itself by adSize.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && listener != null) listener.onAdClicked(AdView.this);
            }
        });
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
                    listener.onError(AdView.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
