/*
 * Confirmation screen started for a result: the confirm button returns RESULT_OK and the cancel
 * button RESULT_CANCELED to the caller, each then closing it. Every time it resumes it asks the
 * base activity to show the ad at position 21 in the container bound in onCreate, and closing that
 * ad hides and records it.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pro.android.dream.smart.messengers.act.ui.BaseActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdLogger;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.dream.smart.messenger.R;

public class SmartExitActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The caller receives the chosen result in onActivityResult with this requestCode; CLEAR_TOP
     * closes activities above an existing instance in the task instead of stacking another.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SmartExitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 上报
        AdAnalytics.logEvent("entry_exit_activity_count");
        AdLogger.logWarning("TAG", "onCreate");

        setContentView(R.layout.q_act_exit);
        adContainer = (ViewGroup) findViewById(com.facebook.ads.R.id.ad_container);
        findViewById(R.id.btn_comfirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

    }

    @Override
    protected int getAdPosition() {
        return 18;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:
                setResult(RESULT_OK);
                finish();

                Log.i("TAG", "onResume");
                break;
            case R.id.btn_cancel:
                // Leaving with the back key also yields RESULT_CANCELED, since that is the
                // platform's default result.
                setResult(RESULT_CANCELED);
                finish();

                Log.i("TAG", "onResume");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdLogger.logWarning("TAG", "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdLogger.logWarning("TAG", "onCreate");

        // Runs on each resume, so returning to this screen requests the ad again; adContainer is
        // already bound because onCreate precedes onResume.
        showAdWithListener(21, new AdManager.CloseCallback() {
            @Override
            public void onClose() {


                hideAd(21);


                recordAdView(21);
            }
        });
    }
}
