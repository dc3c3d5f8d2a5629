/*
 * An in-app browser that loads the URL passed by launch into a WebView. JavaScript, DOM storage
 * and an app cache in the cache directory are turned on, and pinch zoom works without on-screen
 * zoom buttons. A progress bar follows the page load and hides at 100. Each load error shows a
 * toast. Links starting with http: or https: are loaded in the same WebView instead of being
 * handed to another app.
 */
package com.pro.android.dream.smart.messengers.act.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.dream.smart.messenger.R;

public class SmartFreeAppActivity extends BaseActivity {
    /**
     * Intent extra keys written by launch.
     */
    public static final String EXTRA_URL = "com.pro.android.dream.smart.messenger.extra_url";
    public static final String EXTRA_APPLABEL = "com.pro.android.dream.smart.messenger.extra_applabel";
    public static final String EXTRA_LOGO = "com.pro.android.dream.smart.messenger.extra_logo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TAG",SmartFreeAppActivity.class.getSimpleName());
        Log.i("TAG","setAllowContentAccess");
        //Call Statist
        AdAnalytics.logEvent("entry_free_app_activity_count");//进入－免费应用界面
        setContentView(R.layout.bg_act_free_app_web);
        // Must follow setContentView, or findViewById returns null.
        adContainer = (ViewGroup) findViewById(R.id.ad_bottom_container);
        Log.i("TAG","setAllowContentAccess");


        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        final WebView webView = (WebView) findViewById(R.id.web_app);
        WebSettings webSettings = webView.getSettings();
        // Every settings call is guarded by this null check, so the page still loads with default
        // settings when getSettings returns null.
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            // The app cache is enabled only when a cache directory exists, since its path is
            // needed as the cache location.
            if (getCacheDir() != null) {
                webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
                webSettings.setAppCacheEnabled(true);
            }
            Log.i("TAG","setAllowContentAccess");
            webSettings.setDomStorageEnabled(true);
            webSettings.setDisplayZoomControls(false);
            // Built-in zoom with display controls off gives pinch zoom without the on-screen
            // buttons.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setAllowContentAccess(false);
            Log.i("TAG","setAllowContentAccess");
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, progress 40 shows the bar and sets it to 40; only 100 hides it, so
                // a load that stops early leaves the bar visible.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This is the older onReceivedError callback, and it shows a toast for each error
                // it reports.
                Toast.makeText(SmartFreeAppActivity.this, "Failed to open web page", Toast.LENGTH_SHORT).show();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL starting with https: is loaded here, and returning true stops any other
                // app from taking it; an empty URL or any other scheme goes to the default, which
                // returns false and leaves the load to the WebView.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The first page is the EXTRA_URL extra written by launch.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        Log.i("TAG",SmartFreeAppActivity.class.getSimpleName());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes on the up arrow and still passes the item to the superclass.
                finish();
                break;
        }
        Log.i("TAG","setAllowContentAccess");
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getAdPosition() {
        Log.i("TAG","onPositionAd");
        // Ad position key this screen reports to BaseActivity.
        return 37;
    }

    /**
     * Puts the URL, label and icon resource into the intent and starts the activity from the given
     * context; QIFreeAppsMenuAct calls this with the tapped site's values.
     */
    public static void launch(Context context, String url, String webAppLabel, int logoRes) {
        Log.d("TAG",context.getClass().getSimpleName());
        Intent intent = new Intent(context, SmartFreeAppActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_APPLABEL, webAppLabel);
        intent.putExtra(EXTRA_LOGO, logoRes);
        context.startActivity(intent);
        Log.i("TAG","EXTRA_LOGO");

    }


}
