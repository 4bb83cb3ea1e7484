/*
 * Builds one HTTP request, sends it on first need and caches the outcome. Callers set headers and
 * a body first; the first call to getCode, getBody or getHeader runs execute once, and later calls
 * return the stored code, text and connection. Every registered Callback is shared by all requests
 * and hears each request's code right after it is sent, on the thread that asked. Nothing is sent
 * before the first getter, so headers or a body set after it are never used.
 */
package com.bririrex.app.sdk.framework.http.request;

import com.bririrex.app.sdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One HTTP request over HttpURLConnection. Headers and the body are set first; getCode() sends
 * the request once and keeps the answer. A GET that is given a body goes out as a POST.
 * A request that cannot reach the server gives code -1 and an empty body.
 */
public class HttpRequest {

    /** Told of every answer, after its code is read. */
    public interface Callback {
        void onResponse(HttpRequest request, int code);
    }

    /** One callback per class: a later one replaces the earlier one of its class. */
    private static final Map<Class<?>, Callback> callbacks = new ConcurrentHashMap<Class<?>, Callback>();

    private final String url;
    private final String method;
    /**
     * Headers go out in insertion order; setting a name again replaces its value in place.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * Null means no body and no output stream; any non-null body, even an empty one, turns output
     * on.
     */
    private byte[] body;
    private boolean sent;
    private int code = -1;
    private String responseBody = "";
    private HttpURLConnection connection;

    private HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET");
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, "POST");
    }

    public static HttpRequest put(String url) {
        return new HttpRequest(url, "PUT");
    }

    public static void addCallback(Callback callback) {
        callbacks.put(callback.getClass(), callback);
    }

    public String getUrl() {
        return url;
    }

    public void setContentType(String contentType) {
        setHeader("Content-Type", contentType);
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void sendBody(String content) {
        body = content.getBytes(StandardCharsets.UTF_8);
    }

    /** Sends the map as an application/x-www-form-urlencoded body. */
    public void setForm(Map<String, String> form) {
        // Example: {"a":"x y","b":null} gives "a=x+y&b=", since URLEncoder writes a space as + and
        // a null value leaves only the key. An empty map still sets an empty, non-null body.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=');
            if (entry.getValue() != null) {
                sb.append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
            }
        }
        sendBody(sb.toString());
    }

    /** Sends the request (once) and returns the HTTP status, or -1 when it failed. */
    public int getCode() {
        if (!sent) {
            // Marked sent before executing, so a callback that calls getCode or getBody again gets
            // the stored result instead of sending a second time.
            sent = true;
            execute();
            for (Callback callback : callbacks.values()) {
                callback.onResponse(this, code);
            }
        }
        return code;
    }

    public String getBody() {
        getCode();
        return responseBody;
    }

    /** A header of the answer, or null. */
    public String getHeader(String name) {
        getCode();
        return connection == null ? null : connection.getHeaderField(name);
    }

    private void execute() {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            code = connection.getResponseCode();
            // A status of 400 or more carries its text on the error stream, which may be null;
            // that case yields an empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            responseBody = in == null ? "" : read(in);
        } catch (IOException e) {
            Logger.e("HttpRequest", e);
            // Dropping the connection makes getHeader return null after a failure.
            connection = null;
            code = -1;
            responseBody = "";
        }
    }

    private static String read(InputStream in) throws IOException {
        // The stream is closed here once it is read, and the bytes are decoded as UTF-8 whatever
        // charset the answer names.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
