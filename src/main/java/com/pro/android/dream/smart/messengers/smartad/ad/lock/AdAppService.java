package com.pro.android.dream.smart.messengers.smartad.ad.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.pro.android.dream.smart.messengers.SmartApplication;
import com.pro.android.dream.smart.messengers.smartad.ad.act.SmartChargeActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.notification.AdNotifier;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;
import com.pro.android.dream.smart.messengers.smartad.ad.util.AdConfigManager;
import com.pro.android.dream.smart.messengers.smartad.ad.util.ThreadDispatcher;
import com.pro.dream.smart.messenger.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Background ad service. Each start fetches the remote config, preloads the weather (23) and
 * charge (46) ads and offers a notification ad; while it runs, power connected opens the charge
 * screen.
 */
public class AdAppService extends Service {

    private static final String TAG = AdAppService.class.getSimpleName();

    private AdNotifier adNotifier;

    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent chargeIntent = new Intent(context, SmartChargeActivity.class);
            chargeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chargeIntent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdAnalytics.logFlagEvent("ad_service_start");
        fetchConfig();
        SmartViewService.loadAd(23);
        SmartViewService.loadAd(46);
        if (adNotifier == null) {
            adNotifier = new AdNotifier(this);
        }
        adNotifier.loadAd();
        return START_STICKY;
    }

    /**
     * POSTs the request JSON to the config server on the background thread and applies the
     * answer. A failure is only logged.
     */
    private void fetchConfig() {
        final Context context = getApplicationContext();
        final String repe = String.valueOf(SmartApplication.startCount);
        ThreadDispatcher.getInstance().postDelayed(1, new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    byte[] body = AdConfigManager.buildRequestJson(context, repe).getBytes("UTF-8");
                    connection = (HttpURLConnection) new URL(context.getString(R.string.config_server_url)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    InputStream in = connection.getInputStream();
                    String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    in.close();
                    AdConfigManager.applyServerConfig(context, answer);
                } catch (Exception e) {
                    Log.w(TAG, "config request failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(powerReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
