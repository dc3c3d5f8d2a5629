// Stand-in for the app's ad config server (not the real one), run apart from the app:
//     java stubs/configserver/ConfigServer.java [port] [config-file] [key]
// (defaults 8765, stubs/configserver/config.json, YOUR_CONFIG_DECRYPTION_KEY). It listens on
// 127.0.0.1 only and answers every POST with {"code":10000,"data":"<encrypted config>"}: the JSON
// object of the config file, read anew for each request, with "itt" set to the request's own
// "itt", or to the current time in ms when that is 0 or missing. The data is AES/ECB/PKCS5Padding
// with the 16 MD5 bytes of the key, Base64 without line breaks, as the app's CipherUtils.decrypt
// expects.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServer {
    private static final Pattern ITT = Pattern.compile("\"itt\"\\s*:\\s*(-?\\d+)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        final String configFile = args.length > 1 ? args[1] : "stubs/configserver/config.json";
        final String key = args.length > 2 ? args[2] : "YOUR_CONFIG_DECRYPTION_KEY";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, configFile, key);
            } catch (Exception e) {
                System.err.println("request failed: " + e);
                send(exchange, 500, "{\"code\":500}");
            }
        });
        server.start();
        System.out.println("config server on http://127.0.0.1:" + port + "/ serving " + configFile);
    }

    private static void answer(HttpExchange exchange, String configFile, String key) throws Exception {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"code\":405}");
            return;
        }
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher requestItt = ITT.matcher(request);
        long itt = requestItt.find() ? Long.parseLong(requestItt.group(1)) : 0;
        if (itt == 0) itt = System.currentTimeMillis();
        String config = new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8).trim();
        if (!config.startsWith("{")) throw new IOException(configFile + " does not hold a JSON object");
        // The file's own "itt", if any, takes the value; else "itt" goes first in the object.
        Matcher configItt = ITT.matcher(config);
        String plain;
        if (configItt.find()) {
            plain = config.substring(0, configItt.start(1)) + itt + config.substring(configItt.end(1));
        } else {
            String rest = config.substring(1).trim();
            plain = "{\"itt\":" + itt + (rest.startsWith("}") ? "" : ",") + rest;
        }
        System.out.println("POST " + exchange.getRequestURI() + " itt=" + itt);
        send(exchange, 200, "{\"code\":10000,\"data\":\"" + encrypt(key, plain) + "\"}");
    }

    private static String encrypt(String key, String plain) throws Exception {
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
