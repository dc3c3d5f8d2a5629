/*
 * Weather screen that fills its views from a JSON string in the "WeatherData" intent extra and
 * closes itself unless the base class reports an ad ready at its position. bindViews binds the
 * views, then routes the launch intent through onNewIntent so one parse path serves the first
 * launch and later intents. When it is destroyed after a successful ad check and
 * AdConfig.isWeatherAdOpen is true, showRemoteAd requests a second ad whose close callback records
 * it and starts VLExternalActivity.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.BaseActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.dream.smart.messenger.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TaWeatherActivity extends BaseActivity {

    private static final String LOG_TAG = TaWeatherActivity.class.getSimpleName();

    private TextView tempView;
    private TextView descriptionView;
    private ImageView iconView;

    /**
     * Raw extra from the last parsed intent; read only inside parseWeather.
     */
    private String weatherData;

    private TextView windView;
    private TextView humidityView;

    private boolean hasAd;

    @Override
    protected int getAdPosition() {
        return 23;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_weather);
        Log.i("TAG", "setups");
        // Any exception other than a JSONException stops bindViews early and leaves hasAd false,
        // so the screen neither closes itself here nor requests the follow-up ad on destroy.
        try {
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {

        iconView = (ImageView) findViewById(R.id.iv_main);
        tempView = (TextView) findViewById(R.id.tv_temp);
        descriptionView = (TextView) findViewById(R.id.tv_main);

        humidityView = (TextView) findViewById(R.id.tv_humidity);
        windView = (TextView) findViewById(R.id.main_wind);

        adContainer = (ViewGroup) findViewById(com.facebook.ads.R.id.ad_container);
        // Called directly because the platform does not pass the launch intent to onNewIntent;
        // views must be bound first, since tempView and descriptionView are used without a null
        // check.
        onNewIntent(getIntent());

        Log.i("TAG", "onCreate");

        hasAd = isAdReady(23);

        if (!hasAd) {
            finish();
        }

        AdAnalytics.logEvent("entry_weather_activity_count");


        Log.i("TAG", "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            parseWeather(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("TAG", "onCreate");

    }

    /**
     * Expects a JSON object whose "data" value is JSON text or a nested object, as optString
     * returns an object's JSON text. If data holds only temp 21 and humidity 65, the views show
     * 21, ":65%", wind ":----", the icon for "50n" and "Mist". An empty extra or empty "data"
     * leaves every view unchanged, and malformed JSON throws before any view changes.
     */
    private void parseWeather(Intent intent) throws JSONException {
        weatherData = intent.getStringExtra("WeatherData");
        if (!TextUtils.isEmpty(weatherData)) {
            JSONObject jsonData = new JSONObject(weatherData);
            if (jsonData.has("data")) {
                String data = jsonData.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("temp")) {
                        // optInt also accepts numeric strings and truncates fractions, so "21.7"
                        // shows 21; a non-numeric value falls back to 0.
                        int temp = jsonObject.optInt("temp", 0);
                        tempView.setText(temp + "");
                    } else {
                        tempView.setText(0 + "");
                    }
                    if (jsonObject.has("humidity")) {
                        int humidity = jsonObject.optInt("humidity", 0);
                        setHumidity(humidity + "");
                    } else {
                        setHumidity("----");
                    }
                    if (jsonObject.has("windspeed")) {
                        int windspeed = jsonObject.optInt("windspeed", 0);
                        setWind(windspeed + "");
                    } else {
                        setWind("----");
                    }
                    if (jsonObject.has("icon")) {
                        // The "50n" fallback also covers an empty string, so a blank icon maps
                        // like a missing one.
                        String icon = jsonObject.optString("icon", "50n");
                        if (!TextUtils.isEmpty(icon)) {
                            setIcon(iconForCode(icon));
                        } else {
                            setIcon(iconForCode("50n"));
                        }
                    } else {
                        setIcon(iconForCode("50n"));
                    }
                    if (jsonObject.has("main")) {
                        String main = jsonObject.optString("main", "Mist");
                        if (!TextUtils.isEmpty(main)) {
                            descriptionView.setText(main);
                        } else {
                            descriptionView.setText("Mist");
                        }
                    } else {
                        descriptionView.setText("Mist");
                    }
                }
            }
        }
    }

    /**
     * Prefixes a colon and appends a percent sign, so "65" shows as ":65%" and the fallback "----"
     * as ":----%".
     */
    private void setHumidity(String value) {
        if (humidityView != null) {

            Log.i("TAG", "onCreate");
            humidityView.setText(":" + value + "%");
        }
    }

    private void setWind(String value) {
        if (windView != null) {

            Log.i("TAG", "onCreate");
            windView.setText(":" + value);
        }
    }

    private void setIcon(int resId) {
        if (iconView != null) {

            Log.i("TAG", "onCreate");
            iconView.setImageResource(resId);
        }
    }


    public void close(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {


        if (hasAd) {
            showRemoteAd();
        }
        Log.i("TAG", "onCreate");
        super.onDestroy();
    }


    /**
     * Runs from onDestroy only when hasAd is true; the requested ad's close callback hides and
     * records position 24 and then starts VLExternalActivity from the application context.
     */
    private void showRemoteAd() {
        boolean isOpen = AdConfig.isWeatherAdOpen();

        Log.e(LOG_TAG, " remote_weather_ad " + (isOpen ? "open" : "close"));

        if (isOpen) {
            showAdWithListener(24, new AdManager.CloseCallback() {
                @Override
                public void onClose() {

                    hideAd(24);


                    recordAdView(24);
                    VLExternalActivity.startFromExternal();
                }
            });


            hideAd(23);
        }
    }

    /**
     * Maps a weather icon code to a drawable by exact match: "10d" gives rain_d and "10n" rain_n,
     * while an unknown code such as "xyz", or null, keeps the few_clouds_d default.
     */
    public int iconForCode(String code) {

        int iconId = R.mipmap.few_clouds_d;
        if ("01d".equals(code)) {
            iconId = R.mipmap.clear_sky_d;
        } else if ("01n".equals(code)) {
            iconId = R.mipmap.clear_sky_n;
        } else if ("02d".equals(code)) {
            iconId = R.mipmap.few_clouds_d;
        } else if ("02n".equals(code)) {
            iconId = R.mipmap.few_clouds_n;
        } else if ("03d".equals(code)) {
            iconId = R.mipmap.scattered_clouds_d;
        } else if ("03n".equals(code)) {
            iconId = R.mipmap.scattered_clouds_n;
        } else if ("04d".equals(code)) {
            iconId = R.mipmap.broken_clouds_d;
        } else if ("04n".equals(code)) {
            iconId = R.mipmap.broken_clouds_n;
        } else if ("09d".equals(code)) {
            iconId = R.mipmap.shower_rain_d;
        } else if ("09n".equals(code)) {
            iconId = R.mipmap.shower_rain_n;
        } else if ("10d".equals(code)) {
            iconId = R.mipmap.rain_d;
        } else if ("10n".equals(code)) {
            iconId = R.mipmap.rain_n;
        } else if ("11d".equals(code)) {
            iconId = R.mipmap.thunderstorm_d;
        } else if ("11n".equals(code)) {
            iconId = R.mipmap.thunderstorm_n;
        } else if ("13d".equals(code)) {
            iconId = R.mipmap.snow_d;
        } else if ("13n".equals(code)) {
            iconId = R.mipmap.snow_n;
        } else if ("50d".equals(code)) {
            iconId = R.mipmap.mist_d;
        } else if ("50n".equals(code)) {
            iconId = R.mipmap.mist_n;
        }

        return iconId;
    }
}
