/*
 * Activity that stays open only when the base class reports an ad ready at its position, then
 * paints the background and logs an entry event. When it is destroyed after that check succeeded,
 * and AdConfig.isChargeAdOpen is true, it requests a second ad whose close callback hides and
 * records that ad and starts VLExternalActivity.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.act;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pro.android.dream.smart.messengers.act.ui.BaseActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.dream.smart.messenger.R;

public class SmartChargeActivity extends BaseActivity {

    private static final String LOG_TAG = SmartChargeActivity.class.getSimpleName();

    /**
     * Set in onCreate and read in onDestroy; it stays false if the check never ran or threw, so no
     * follow-up ad is shown.
     */
    private boolean hasAd;

    @Override
    protected int getAdPosition() {
        return 46;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_activity_layout);

        Log.i("TAG", " hasAd = hasAd(SmAdPosition.CHARGE);");
        try {
            adContainer = (ViewGroup) findViewById(com.facebook.ads.R.id.ad_container);
            // Checks the same position that getAdPosition returns.
            hasAd = isAdReady(46);

            // finish only schedules closing, so the background and event lines below still run.
            if (!hasAd) {
                finish();
            }


            applyRootBackground();
            Log.i("TAG", "printStackTrace");
            AdAnalytics.logEvent("enter_ChargeActivity_activity_count");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("TAG", "printStackTrace");
    }

    private void initChargeAd() {
        boolean isOpen = AdConfig.isChargeAdOpen();

        Log.e(LOG_TAG, " remote_Charge_ad " + (isOpen ? "open" : "close"));

        if (isOpen) {
            showAdWithListener(47, new AdManager.CloseCallback() {
                @Override
                public void onClose() {

                    hideAd(47);


                    recordAdView(47);
                    VLExternalActivity.startFromExternal();
                }
            });


            // Hides this screen's own position as soon as the follow-up ad has been requested,
            // whenever that ad is later closed.
            hideAd(46);
        }
    }

    public void close(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {


        if (hasAd) {
            initChargeAd();
        }

        super.onDestroy();
        Log.i("TAG", "onCreate");
    }

}
