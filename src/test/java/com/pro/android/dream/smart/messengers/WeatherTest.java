package com.pro.android.dream.smart.messengers;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.smartad.ad.act.IntActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.act.TaWeatherActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.act.VLExternalActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.dream.smart.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static com.pro.android.dream.smart.messengers.AppTestSupport.poolAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather card: fields from its WeatherData extra, placeholders, and its ads. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private static Intent weather(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaWeatherActivity.class);
        intent.putExtra("WeatherData", "{\"data\":\"" + data.replace("\"", "\\\"") + "\"}");
        return intent;
    }

    private static void assertCard(TaWeatherActivity card, String temp, String humidity, String wind, int icon, String main) {
        assertEquals(temp, ((TextView) card.findViewById(R.id.tv_temp)).getText().toString());
        assertEquals(humidity, ((TextView) card.findViewById(R.id.tv_humidity)).getText().toString());
        assertEquals(wind, ((TextView) card.findViewById(R.id.main_wind)).getText().toString());
        ImageView iconView = (ImageView) card.findViewById(R.id.iv_main);
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        assertEquals(main, ((TextView) card.findViewById(R.id.tv_main)).getText().toString());
    }

    @Test
    public void theCardShowsItsWeatherDataAndPlaceholdersForMissingFields() {
        ActivityController<TaWeatherActivity> card = Robolectric.buildActivity(TaWeatherActivity.class,
                weather("{\"temp\":21.7,\"humidity\":65,\"windspeed\":5,\"icon\":\"10d\",\"main\":\"Rain\"}")).setup();
        assertCard(card.get(), "21", ":65%", ":5", R.mipmap.rain_d, "Rain");

        card.newIntent(weather("{}"));
        assertCard(card.get(), "0", ":----%", ":----", R.mipmap.mist_n, "Mist");

        card.newIntent(weather("{\"icon\":\"\",\"main\":\"\"}"));
        assertCard(card.get(), "0", ":----%", ":----", R.mipmap.mist_n, "Mist");
    }

    @Test
    public void theCardStaysOnlyWithItsAdAndShowsTheWeatherAdOnCloseWhenSwitchedOn() {
        ActivityController<TaWeatherActivity> card = Robolectric.buildActivity(TaWeatherActivity.class, weather("{}")).setup();
        assertTrue(card.get().isFinishing());
        card.pause().stop().destroy();

        poolAd(23);
        card = Robolectric.buildActivity(TaWeatherActivity.class, weather("{}")).setup();
        assertFalse(card.get().isFinishing());
        assertTrue(((ViewGroup) card.get().findViewById(com.facebook.ads.R.id.ad_container)).getChildCount() > 0);
        poolAd(24);
        card.get().close(null);
        card.pause().stop().destroy();
        assertNull(nextStarted());

        AdConfig.setPositionSwitch(24, 1);
        // The shown source cools down for 15 s: another Facebook source pools the next ad.
        poolAd(23, 8, AppTestSupport.NATIVE_KIND);
        card = Robolectric.buildActivity(TaWeatherActivity.class, weather("{}")).setup();
        card.get().close(null);
        card.pause().stop().destroy();
        Intent ad = nextStarted();
        assertEquals(IntActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(IntActivity.class, ad).setup().pause().stop().destroy();
        assertEquals(VLExternalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
