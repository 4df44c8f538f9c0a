// Stand-in for the event API server, which can't be had here: an HTTPS server on 127.0.0.1:443 for
// UpdateDeviceToken. The test JVM maps api.event.example here and trusts this keystore.
package com.raltefen.RotaryKochi2024.stub;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class EventApiServer {
    /** The device token last logged in for each mobile number. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** Starts the server once; a second call finds the port taken and leaves the running one. */
    public static synchronized void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/V1/api/UpdateDeviceDetails/UpdateDeviceToken", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            for (String pair : body.split("&")) {
                String[] parts = pair.split("=", 2);
                form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
            String mobileNumber = form.getOrDefault("MobileNumber", "");
            String token = form.getOrDefault("Device_Token", "");
            String reply;
            if ("1".equals(form.get("loginflag"))) {
                tokens.put(mobileNumber, token);
                reply = "{\"status\":\"0\",\"message\":\"Device token saved.\"}";
            } else if (tokens.containsKey(mobileNumber) && !tokens.get(mobileNumber).equals(token)) {
                reply = "{\"status\":\"1\",\"message\":\"Logged in on another device.\"}";
            } else {
                reply = "{\"status\":\"0\",\"message\":\"Session active.\"}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }
}
