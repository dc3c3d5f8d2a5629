/*
 * Tests how AdAppService fetches remote config from a local HttpServer bound to the port and path
 * of config_server_url. The server queues each request body and replies with the current answer.
 * fetch sets the answer and builds the service once, from the intent the app started. It then runs
 * a start command, waits on ThreadDispatcher, and reads exactly one request. Answers are JSON with
 * a code and data, where the data is encrypted and Base64-encoded by encrypt. The tests check the
 * request fields and which settings and ad records are stored.
 */
package com.pro.android.dream.smart.messengers;

import android.content.Intent;
import android.widget.FrameLayout;

import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdSettings;
import com.pro.android.dream.smart.messengers.smartad.ad.lock.AdAppService;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;
import com.pro.android.dream.smart.messengers.smartad.ad.util.ThreadDispatcher;
import com.pro.dream.smart.messenger.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.pro.android.dream.smart.messengers.AppTestSupport.await;
import static com.pro.android.dream.smart.messengers.AppTestSupport.poolAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background service's config fetch: what it posts, and what it keeps of the answer. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * Activation time in milliseconds: sent as "itt" in the first answer, then expected as the
     * stored active time and in later requests.
     */
    private static final long ACTIVATION = 1500000000000L;

    /**
     * Filled on the server's thread and read on the test thread, so a blocking queue carries the
     * hand-off.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /**
     * volatile so the server thread sees the answer that fetch has just set.
     */
    private volatile String answer;
    private HttpServer server;
    private ServiceController<AdAppService> service;

    @Before
    public void startConfigServer() throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.config_server_url));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body would make next() throw.
            requests.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Closing each connection means every fetch opens a new one instead of reusing a
            // kept-alive socket.
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopConfigServer() {
        // Stops without waiting for open exchanges and frees the port for the next test.
        server.stop(0);
    }

    private static String encrypt(String config, String key) throws Exception {
        // The MD5 digest of the UTF-8 key gives 16 bytes, an AES-128 key. The cipher is AES in ECB
        // mode with PKCS5 padding, and the result is standard Base64. The app's decryption must
        // use the same scheme for a good answer to be accepted.
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(config.getBytes(StandardCharsets.UTF_8)));
    }

    private static String response(int code, String data) {
        // JSONObject.quote escapes the data, so response(10000, "x") gives
        // {"code":10000,"data":"x"}.
        return "{\"code\":" + code + ",\"data\":" + JSONObject.quote(data) + "}";
    }

    /** Starts the ad service the app started, answers its config request, waits until it is applied. */
    private JSONObject fetch(String serverAnswer) throws Exception {
        answer = serverAnswer;
        // The app's started-service intent is taken only on the first fetch; later fetches reuse
        // the same controller.
        if (service == null) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(AdAppService.class.getName(), started.getComponent().getClassName());
            service = Robolectric.buildService(AdAppService.class, started).create();
        }
        service.startCommand(0, 1);
        AtomicBoolean fetched = new AtomicBoolean();
        // The fetch counts as applied once a marker task posted to ThreadDispatcher with 1 and
        // delay 0 has run.
        ThreadDispatcher.getInstance().postDelayed(1, () -> fetched.set(true), 0);
        await(fetched::get);
        // poll() does not wait, so the request must already be queued; null fails with "no config
        // request".
        String request = requests.poll();
        assertNotNull("no config request", request);
        return new JSONObject(request);
    }

    @Test
    public void serviceSendsTheAppFieldsAndStoresAGoodAnswer() throws Exception {
        // Two ads shown at 61 and 62 make fcount 2; the ad shown at 63 from source 3, kind 1 makes
        // acount 1.
        for (int position : new int[]{61, 62}) { // shown Facebook ads count in fcount
            poolAd(position);
            SmartViewService.showAd(position, new FrameLayout(RuntimeEnvironment.getApplication()));
        }
        poolAd(63, 3, 1); // a shown AdMob ad counts in acount
        SmartViewService.showAd(63, new FrameLayout(RuntimeEnvironment.getApplication()));
        String config = "{\"isinstart\":1,\"isnotificationad\":1,\"notificationadtime\":600,\"adcsum\":3,"
                + "\"itt\":" + ACTIVATION + ",\"it\":[{\"po\":24,\"cz\":1,\"cacti\":2},{\"po\":47,\"cz\":1}],"
                + "\"cl\":[{\"po\":60,\"ty\":4,\"pa\":2,\"pr\":2,\"ai\":\"late\"},"
                + "{\"po\":60,\"ty\":1,\"pa\":11,\"pr\":1,\"ai\":\"early\"}]}";

        JSONObject request = fetch(response(10000, encrypt(config, "YOUR_CONFIG_DECRYPTION_KEY")));
        assertEquals("com.pro.android.dream.smart.messenger", request.getString("apn"));
        assertEquals(1, request.getInt("avc"));
        assertEquals("1.0.1", request.getString("avn"));
        assertEquals("GooglePlay", request.getString("cid"));
        // The first request carries itt 0 and inur true because no activation time is stored yet.
        assertEquals(0, request.getLong("itt"));
        assertTrue(request.getBoolean("inur"));
        assertEquals(2, request.getInt("fcount"));
        assertEquals(1, request.getInt("acount"));

        // Each setting is checked as the stored result of this answer: isinstart, the notification
        // flag and interval, adcsum as pool limit 3, the "it" entries and itt.
        assertTrue(AdConfig.shouldOpenSplashOnExit());
        assertTrue(AdConfig.isNotificationAdEnabled());
        assertEquals(600, AdConfig.getNotificationAdInterval());
        assertEquals(3, AdSettings.getPoolLimit());
        assertTrue(AdConfig.isWeatherAdOpen());
        assertTrue(AdConfig.isChargeAdOpen());
        assertEquals(2, AdConfig.getInteractionMode(24));
        assertEquals(ACTIVATION, AdConfig.getActiveTime());
        // The answer lists sources for position 60 only, and afterward position 63 has no records.
        assertTrue(OpTInfoManager.getInstance().queryRecords(63).isEmpty());
        List<String> records = new ArrayList<>();
        for (OpTInfo.Builder record : OpTInfoManager.getInstance().queryRecords(60)) {
            records.add(record.label + "/" + record.partner + "/" + record.style + "/" + record.priority);
        }
        // Records come back in priority order: "early" (pr 1) comes before "late" (pr 2) even
        // though the answer lists it second. Fields map ai to label, pa to partner, ty to style
        // and pr to priority.
        assertEquals(Arrays.asList("early/11/1/1", "late/2/4/2"), records);

        // A second answer with itt 1 leaves the stored activation time unchanged, and this request
        // now sends ACTIVATION with inur false.
        request = fetch(response(10000, encrypt("{\"itt\":1}", "YOUR_CONFIG_DECRYPTION_KEY")));
        assertEquals(ACTIVATION, request.getLong("itt"));
        assertFalse(request.getBoolean("inur"));
        assertEquals(ACTIVATION, AdConfig.getActiveTime());
    }

    @Test
    public void aWrongCodeOrUndecryptableDataStoresNothing() throws Exception {
        String config = "{\"iscomeshowad\":1,\"screenpkg\":\"com.example\","
                + "\"cl\":[{\"po\":71,\"ty\":4,\"pa\":2,\"ai\":\"unit_71\"}]}";
        // Three rejected answers: a code other than 10000, data encrypted with another key, and
        // plain unencrypted data.
        fetch(response(10001, encrypt(config, "YOUR_CONFIG_DECRYPTION_KEY")));
        fetch(response(10000, encrypt(config, "another key")));
        fetch(response(10000, config));

        // None of the three answers changed the come-show flag, the screen package or the records
        // for 71.
        assertFalse(AdConfig.isComeShowAdOpen());
        assertEquals("", AdConfig.getScreenPkg());
        assertTrue(OpTInfoManager.getInstance().queryRecords(71).isEmpty());
    }
}
