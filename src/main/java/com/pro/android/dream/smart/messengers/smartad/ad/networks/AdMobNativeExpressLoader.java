/*
 * Loads an AdMob native express view whose size in dp is worked out from the screen width. Width
 * is trimmed by 20 and kept within 280 to 1200. Height is derived from that width with integer
 * math and floored at 250. After the size is set, one request is made. The view reaches the shared
 * AdmobNativeExpressAd wrapper only on load, and close and click events go to AdManager with that
 * same wrapper.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.networks;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.adloader.DensityUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.core.content.AdmobNativeExpressAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdBase;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdListener2;

public class AdMobNativeExpressLoader extends AdBase {
    public AdMobNativeExpressLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void load(Context context, final AdListener2 listener) {
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        String key = config.getLabel();
        //根据设备宽设置广告view的宽
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        //单位是dp，警告：单位是dp，但是是int数值，非float！！
        int width = DensityUtils.pxToDp(context, (float) outMetrics.widthPixels);
        // After the 20 dp trim, width is clamped. A result of 250 is raised to 280 and 1500 is cut
        // to 1200.
        width = width - 20;//适当地减少一些
        int height;
        if (width < 280) {
            width = 280;
        } else if (width > 1200) {
            width = 1200;
        }
        //单位是dp，警告：单位是dp，但是是int数值，非float！！
        height = width * 159 / 320 - 20;
        // The integer division truncates before the 20 is subtracted. Width 980 gives 155820/320 =
        // 486, less 20 is 466. Any width up to 543 ends below 250 and is raised to it, so 340
        // gives 168 - 20 = 148, which becomes 250.
        if (height < 250) {
            height = 250;
        } else if (height > 1200) {
            height = 1200;
        }
        // AdSize takes dp, which matches the units the width and height were computed in.
        AdSize adSize = new AdSize(width, height);
        AdRequest request = new AdRequest.Builder().build();
        adView.setAdUnitId(key);
        adView.setAdSize(adSize);
        final AdmobNativeExpressAd expressAd = new AdmobNativeExpressAd(config);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Close and leave-application events are sent to AdManager with the same wrapper
                // that was passed to the listener on load.
                AdManager.onAdClosed(expressAd);
            }

            @Override
            public void onAdFailedToLoad(int code) {
                super.onAdFailedToLoad(code);
                // The code becomes the failure text, so 0 is reported as "0".
                listener.onFailed(AdMobNativeExpressLoader.this, expressAd, code + "");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdManager.onAdClicked(expressAd);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is stored before onLoaded so the listener gets a filled wrapper.
                expressAd.setAdView(adView);
                listener.onLoaded(AdMobNativeExpressLoader.this, expressAd);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(request);
    }
}
