package com.esri.arcgis.webgis.util;

import com.esri.arcgis.webgis.WebAuthConfiguration;
import com.esri.arcgis.webgis.WebGISException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP calls to a site's admin endpoints, through the web tier in front of the site when one is
 * configured.
 */
public final class HttpUtil {

    /**
     * Volatile so a value set on one thread is seen by connections opened on another.
     */
    private static volatile WebAuthConfiguration webAuthConfiguration;

    private HttpUtil() {
    }

    /**
     * Sets the credentials that every later connection gives the web tier; null clears them.
     */
    public static void setWebAuthConfiguration(WebAuthConfiguration configuration) {
        webAuthConfiguration = configuration;
    }

    /**
     * True when url answers with any HTTP status before the deadline.
     */
    public static boolean isURLAvailable(String url, long deadline) {
        try {
            HttpURLConnection connection = open(url);
            // The time left is used for the connect and again for the read, so a deadline 3000 ms
            // away allows up to about 6000 ms; the floor of 1 keeps a passed deadline from giving
            // 0, which HttpURLConnection takes as no timeout at all.
            int timeout = (int) Math.max(1, deadline - System.currentTimeMillis());
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // Any status counts, 401 and 500 included; only a connect or read failure or a timeout
            // gives false.
            connection.getResponseCode();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts params as a form and returns the JSON reply, or null for an empty reply.
     */
    public static JSONObject httpPost(String url, Map<String, String> params, Map<String, String> headers)
            throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Set after Content-Type, so a caller's header of that name replaces it.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        StringJoiner form = new StringJoiner("&");
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value leaves its param out of the form.
            if (param.getValue() != null) {
                form.add(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8) + "="
                        + URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            }
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        String body;
        // From 400 up the body is on the error stream, which may be null; that case reads as an
        // empty body.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // A blank body gives null at any status, even an error one.
        if (StringUtils.isBlank(body)) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new WebGISException("HTTP " + status + " from " + url + " did not return JSON.", e);
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Read once so the credentials and the certificate come from one configuration even if
        // another thread swaps the field meanwhile.
        final WebAuthConfiguration auth = webAuthConfiguration;
        if (auth == null) {
            return connection;
        }
        if (StringUtils.isNotEmpty(auth.getUsername())) {
            // Domain CORP and user web give CORP\web; with no domain the bare user name is sent.
            final String user = StringUtils.isEmpty(auth.getDomain()) ? auth.getUsername()
                    : auth.getDomain() + "\\" + auth.getUsername();
            connection.setAuthenticator(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(user, auth.getPassword().toCharArray());
                }
            });
        }
        // A fresh SSLContext is built, reading the file again, on each HTTPS open.
        if (connection instanceof HttpsURLConnection && StringUtils.isNotEmpty(auth.getCertificateFilePath())) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(clientCertificateContext(auth).getSocketFactory());
        }
        return connection;
    }

    private static SSLContext clientCertificateContext(WebAuthConfiguration auth) throws Exception {
        char[] password = auth.getCertPassword().toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(auth.getCertificateFilePath())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // Null trust managers and random source keep the platform defaults, so the server
        // certificate is checked against the JVM's default trust store.
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
