package com.pro.android.dream.smart.messengers.smartad.ad.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdStaticView;

/**
 * Full-screen host of the cached AdStaticView. Leaving it counts as closing the ad, which runs the
 * caller's close callback.
 */
public class IntActivity extends Activity {

    private static AdStaticView cachedAd;
    private AdStaticView adView;

    public static void cacheAd(AdStaticView adView) {
        cachedAd = adView;
    }

    public static void startIntActivity(Context context) {
        Intent intent = new Intent(context, IntActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adView = cachedAd;
        cachedAd = null;
        if (adView == null) {
            finish();
            return;
        }
        setContentView(adView.getView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            AdManager.onAdClosed(adView.getContent());
        }
    }
}
