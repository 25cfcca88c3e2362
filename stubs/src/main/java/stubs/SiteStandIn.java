/*
 * Host stand-in: answers, on this machine's loopback address only, the admin endpoint calls that
 * this library makes of a site's portal or server. It issues tokens for one admin user, lists data
 * store machines from a JSON file for a token it issued, and can ask for HTTP Basic credentials
 * the way a web tier in front of a site does. It is no portal or server: it keeps no site.
 *
 * Usage: SiteStandIn <port, 0 picks one> <admin user> <password> [<web user> <web password>]
 *        [<machines file: {"machines": [...]}>]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SiteStandIn {

    private final HttpServer server;
    private final String user;
    private final String password;
    private final String webAuthorization;
    private final String machinesFile;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /**
     * Starts answering at once. webUser null leaves out the web tier; machinesFile null lists no
     * machines.
     */
    public SiteStandIn(int port, String user, String password, String webUser, String webPassword,
            String machinesFile) throws IOException {
        this.user = user;
        this.password = password;
        this.webAuthorization = webUser == null ? null : "Basic " + Base64.getEncoder()
                .encodeToString((webUser + ":" + webPassword).getBytes(StandardCharsets.UTF_8));
        this.machinesFile = machinesFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (webAuthorization != null
                    && !webAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"web tier\"");
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
                }
            }
            String path = exchange.getRequestURI().getPath();
            JSONObject reply;
            if (path.endsWith("/generateToken")) {
                reply = issueToken(form);
            } else if (path.endsWith("/dataStores")) {
                reply = tokens.contains(form.get("token")) ? machines()
                        : error(498, "Invalid token.");
            } else {
                // Any other path answers without a token, unlike a real portal or server, whose
                // admin resources reply with an error object when no valid token is sent.
                reply = new JSONObject().put("resource", path);
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private JSONObject issueToken(Map<String, String> form) {
        if (!user.equals(form.get("username")) || !password.equals(form.get("password"))) {
            return error(400, "Unable to generate token: invalid username or password.");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        long minutes = Long.parseLong(form.getOrDefault("expiration", "60"));
        return new JSONObject().put("token", token).put("expires", System.currentTimeMillis() + minutes * 60000);
    }

    private JSONObject machines() throws IOException {
        if (machinesFile == null) {
            return new JSONObject().put("machines", new JSONArray());
        }
        return new JSONObject(Files.readString(Paths.get(machinesFile), StandardCharsets.UTF_8));
    }

    private static JSONObject error(int code, String message) {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 3) {
            System.err.println("usage: SiteStandIn <port> <admin user> <password> [<web user> <web password>] [<machines file>]");
            System.exit(2);
        }
        boolean web = args.length >= 5;
        SiteStandIn standIn = new SiteStandIn(Integer.parseInt(args[0]), args[1], args[2],
                web ? args[3] : null, web ? args[4] : null,
                args.length == 4 ? args[3] : args.length >= 6 ? args[5] : null);
        System.out.println("Site stand-in answering at " + standIn.getUrl());
    }
}
