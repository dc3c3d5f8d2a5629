/*
 * Shows an ad first as a big-picture system notification and then, once that notification is
 * tapped, as a full-screen overlay window. loadAd checks an enable flag and a minimum interval
 * kept in shared preferences, takes a cached ad for placement 5, and posts the notification only
 * after both its icon and banner bitmaps have arrived. Tapping the notification fires the
 * act_nfc_c broadcast; the receiver registered in the constructor handles it by cancelling the
 * notification and adding the overlay with the ad view. The overlay comes down when it is tapped
 * or when the ad manager reports a dismiss. The ad, its texts and its bitmaps are instance state
 * shared by loadAd, the bitmap callbacks and the receiver.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.ads.R;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;

public class AdNotifier {
    private final static String TAG = AdNotifier.class.getSimpleName();
    private Context context;
    /**
     * The ad the notification was built from, which the receiver shows on a tap. It stays null
     * until loadAd finds an ad.
     */
    private AdContent ad;
    private String title;
    private String text;
    /**
     * Filled by the bitmap callbacks. The notification is posted only once both icon and picture
     * are non-null.
     */
    private Bitmap icon;
    private Bitmap picture;

    /**
     * Root of the overlay layout. It is added to and removed from windowManager, and showAd
     * inflates it again if it is null.
     */
    private View overlayView;
    private final WindowManager windowManager;

    /**
     * The overlay is inflated up front, and the receiver is registered on the given context here,
     * before any notification can fire its action.
     */
    public AdNotifier(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflateOverlay(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("act_nfc_c");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Null content, such as a tap before loadAd has found an ad, does nothing. Any earlier
     * attachment is removed before addView, because adding a view that is already attached to the
     * window would throw.
     */
    private void showAd(AdContent content) {
        if (content != null) {
            if (overlayView == null) inflateOverlay(context);

            AdViewFactory factory = content.createAdView(context, 5);
            factory.createView((ViewGroup) overlayView);

            View adView = factory.createViewFromData(content.getData());
            FrameLayout container = (FrameLayout) overlayView.findViewById(R.id.ad_container);
            container.addView(adView);
            removeOverlay();
            windowManager.addView(overlayView, createLayoutParams(context));
        }
    }

    /**
     * removeView throws when the view is not currently attached, such as on the first show or a
     * second tap. The empty catch absorbs that, so this method can be called at any time.
     */
    private void removeOverlay() {
        if (overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {

            }
        }
    }

    // Full-screen translucent overlay window for the ad view.
    private WindowManager.LayoutParams createLayoutParams(Context c) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // These flags keep the screen on, let the window extend past the screen bounds, and ask
        // the keyguard to be dismissed while the window shows.
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        // The translucent system bar flags exist only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        // The translucent format lets transparent parts of the layout show what lies beneath them.
        params.format = PixelFormat.TRANSLUCENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    private void inflateOverlay(Context context) {
        overlayView = LayoutInflater.from(context).inflate(com.pro.dream.smart.messenger.R.layout.layout_notification, null);
        // Tapping the overlay root, anywhere a child view does not take the click, removes the
        // whole window.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay();
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("act_nfc_c".equals(intent.getAction())) {
                // The notification is cancelled first so it does not remain in the shade while the
                // overlay is showing.
                cancelNotification();
                showAd(ad);
            }
        }
    };

    public void loadAd() {
        // Both the enable flag and the interval check must pass; otherwise nothing is loaded,
        // posted or stored.
        if (isEnabled() && isNotifyIntervalElapsed()) {
            // Asks for a placement-5 load and then reads the cache right away. If the peek finds
            // nothing, the timestamp is not written, so the next call can try again without
            // waiting out the interval.
            SmartViewService.loadAd(5);
            final AdManager adManager = SmartViewService.getAdCache();
            // A dismiss of the placement-5 ad also takes the overlay down.
            adManager.setDismissCallback(5, new AdManager.DismissCallback() {
                @Override
                public void onDismiss() {
                    removeOverlay();
                }
            });
            AdContent adContent = adManager.peekAd(5);
            if (adContent != null) {
                title = adContent.getTitle();
                text = adContent.getText();
                // The bitmaps are cleared before the loads so ones left from an earlier ad cannot
                // complete the pair. Each callback then checks whether the other bitmap has
                // already arrived, in whichever order the two come.
                icon = null;
                picture = null;
                adContent.loadIcon(new AdContent.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        icon = bitmap;
                        showNotificationIfReady();
                    }
                });
                adContent.loadBanner(new AdContent.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        picture = bitmap;
                        showNotificationIfReady();
                    }
                });
                ad = adContent;
                // The time is stored as soon as an ad is found, before its bitmaps arrive, and it
                // starts the next interval.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong("k_ntf_lst", System.currentTimeMillis()).apply();
            }
        }
    }

    private void showNotificationIfReady() {
        if (icon != null && picture != null) {
            postNotification(title, text, icon, picture);
        }
    }

    private void postNotification(String title, String text, Bitmap icon, Bitmap picture) {
        NotificationCompat.Builder nfcBuilder = new NotificationCompat.Builder(context);
        nfcBuilder.setWhen(0);
        nfcBuilder.setOngoing(false);
        nfcBuilder.setContentTitle(title);
        nfcBuilder.setContentText(text);
        nfcBuilder.setLargeIcon(icon);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(nfcBuilder).bigPicture(picture);
        nfcBuilder.setStyle(style);
        int smallRes = com.pro.dream.smart.messenger.R.mipmap.message;

        nfcBuilder.setSmallIcon(smallRes);
        // The content intent is a one-shot broadcast with action act_nfc_c, which the receiver in
        // this class handles, so each posted notification can trigger the overlay at most once.
        Intent actionIntent = new Intent("act_nfc_c");
        nfcBuilder.setContentIntent(PendingIntent.getBroadcast(context, 17812, actionIntent, PendingIntent.FLAG_ONE_SHOT));
        Notification nfc = nfcBuilder.build();
        // Any earlier notification with id 122012 is cancelled before the new one is posted under
        // the same id.
        cancelNotification();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(122012, nfc);
    }

    private void cancelNotification() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(122012);
    }

    private boolean isNotifyIntervalElapsed() {
        long lastTimeStamp = PreferenceManager.getDefaultSharedPreferences(context).getLong("k_ntf_lst", 0);
        // The configured interval is multiplied by 1000 to compare in milliseconds, so with 3600
        // the next ad is allowed only after more than 3,600,000 ms. With no stored time the
        // default of 0 lets the check pass.
        return (System.currentTimeMillis() - lastTimeStamp > AdConfig.getNotificationAdInterval() * 1000);
    }

    private boolean isEnabled() {
        return AdConfig.isNotificationAdEnabled();
    }
}
