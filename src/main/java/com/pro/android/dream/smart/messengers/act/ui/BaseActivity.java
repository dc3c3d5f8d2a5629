/*
 * Base screen for the app's activities. It locks portrait orientation, tints the status bar, and
 * reports page start and end to Umeng analytics around resume and pause. It also drives a
 * ViewPoster ad holder while the activity is started. Subclasses set adContainer before onStart
 * and may override getAdPosition and getStatusBarColor. The final helpers route ad show, release
 * and load calls to SmartViewService by integer position, and onDestroy releases the ad at
 * getAdPosition.
 */
package com.pro.android.dream.smart.messengers.act.ui;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager.CloseCallback;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;
import com.pro.android.dream.smart.messengers.smartad.ad.util.RandomColorUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.util.ViewPoster;
import com.pro.android.dream.smart.messengers.util.ui.PopupMenuHelper;
import com.pro.dream.smart.messenger.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set once the holder has been pointed at adContainer, so setTarget runs at most once per
     * instance; a null container on the first onStart is retried on later starts.
     */
    protected boolean adAttached;
    protected ViewGroup adContainer;
    protected ViewPoster adHolder;
    PopupMenuHelper activityHelper;
    /**
     * Number of activities currently started.
     */
    protected static int startedCount = 0;

    /**
     * The holder exists before onCreate, so setPosition there and start/stop in the lifecycle
     * never see null.
     */
    public BaseActivity() {
        adHolder = new ViewPoster();
    }

    /**
     * Default position 0 is also the one onDestroy releases, unless a subclass overrides it.
     */
    protected int getAdPosition() {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!adAttached && adContainer != null) {
            adHolder.setTarget(adContainer);
            adAttached = true;
        }
        // Static and shared by every BaseActivity subclass; onStop undoes this, so it counts
        // instances between onStart and onStop.
        startedCount++;
        adHolder.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        adHolder.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // getColor throws Resources.NotFoundException if getStatusBarColor returns an unknown id;
        // the error is reported and creation continues, so activityHelper is still built.
        try {
            adHolder.setPosition(this.getAdPosition());
            Log.i("TAG", "mAdRepeatRunnable");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setElevation(0.0F);
                }
            }
            // The resource id is resolved to a color value here, because setStatusBarColor passes
            // its argument straight to the window.
            this.setStatusBarColor(getResources().getColor(getStatusBarColor()));
        } catch (Resources.NotFoundException e) {
            MobclickAgent.reportError(getApplicationContext(), e);
        }
        Log.i("TAG", "mAdRepeatRunnable");
        activityHelper = new PopupMenuHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG", "mAdRepeatRunnable");
        try {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            for (int i = 10; i > 0; i--) {
                Log.d("TAG", String.valueOf(-i));
            }
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    protected final void recordAdView(final int position) {
        Log.d("TAG", getClass().getSimpleName());
        SmartViewService.loadAd(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("TAG", "mAdRepeatRunnable");
        // Releases the ad at this screen's position when the activity is destroyed.
        hideAd(this.getAdPosition());
    }

    /**
     * Does nothing if the layout has no view with id root. Otherwise one random color resource is
     * used both as the root background and, resolved, as the status bar color.
     */
    protected final void applyRootBackground() {
        View root = this.findViewById(R.id.root);
        if (null != root) {
            int id = RandomColorUtils.randomBackgroundColor();
            this.setStatusBarColor(getResources().getColor(id));
            root.setBackgroundResource(id);
        }
    }

    /**
     * Despite the parameter name, this expects a resolved color value. A value of 0 and
     * pre-Lollipop devices are skipped, and the translucent flag must be cleared for the color to
     * show.
     */
    protected final void setStatusBarColor(int colorRes) {
        try {
            if (colorRes != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(colorRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final boolean showAdInto(final int position, ViewGroup container) {
        Log.d("TAG", getClass().getSimpleName());
        return SmartViewService.showAd(position, container);

    }

    protected final boolean showAdWithListener(final int position, CloseCallback listener) {
        return SmartViewService.showAdWithListener(position, getApplicationContext(), listener);
    }

    protected final void hideAd(final int position) {
        SmartViewService.releaseAd(position);
    }

    protected final boolean isAdReady(final int position) {
        return SmartViewService.isAdLoaded(position);
    }

    /**
     * Uses the application context, so the service start is not tied to this activity's context.
     */
    protected final void startServiceOfClass(Class<? extends Service> c) {
        Intent intent = new Intent(getApplicationContext(), c);
        startService(intent);
    }

}
