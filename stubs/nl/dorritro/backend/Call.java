/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. One request as a route sees it, and what the route sets
 * on its answer (status, headers, cookies).
 */
package nl.dorritro.backend;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public final class Call {
    private static final Gson GSON = new Gson();

    private final BackendServer server;
    private final String method;
    private final String path;
    private final Map<String, List<String>> requestHeaders;
    private final String body;
    private final Matcher matcher;
    private final Map<String, String> query = new HashMap<>();
    private int status = 200;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String> cookies = new ArrayList<>();

    Call(BackendServer server, String method, String path, String rawQuery, Map<String, List<String>> requestHeaders,
            byte[] body, Matcher matcher) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.requestHeaders = requestHeaders;
        this.body = new String(body, StandardCharsets.UTF_8);
        this.matcher = matcher;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i < 0) {
                    query.put(decode(pair), "");
                } else {
                    query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
        }
    }

    public String method() {
        return method;
    }

    /** The path after "/data", as sent (not decoded). */
    public String path() {
        return path;
    }

    /** A group of the route's regex, URL-decoded. */
    public String group(int i) {
        String value = matcher.group(i);
        return value == null ? null : decode(value);
    }

    /** A URL-decoded query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    /** The body as JSON, read as UTF-8 whatever the Content-Type says (the app sends none). */
    public <T> T body(Class<T> type) {
        return GSON.fromJson(body, type);
    }

    public <T> T body(Type type) {
        return GSON.fromJson(body, type);
    }

    /** A request header (name case ignored), or null. */
    public String header(String name) {
        List<String> values = requestHeaders.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The profile of the session cookie; without a valid session: unauthorized. */
    public Account account() throws ApiError {
        Account account = server.accounts().bySession(cookie("session"));
        if (account == null) {
            throw new ApiError(401, "unauthorized");
        }
        return account;
    }

    /** Sets a cookie on the answer; the app reads cookies from GET answers only. */
    public void setCookie(String name, String value) {
        if ("GET".equals(method())) {
            cookies.add(name + "=" + value + "; Path=/");
        }
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    int status() {
        return status;
    }

    Map<String, String> headers() {
        return headers;
    }

    List<String> cookies() {
        return cookies;
    }

    /** A cookie of the request (the app sends one Cookie header per cookie, value URL-encoded). */
    private String cookie(String name) {
        List<String> values = requestHeaders.get("Cookie");
        if (values == null) {
            return null;
        }
        for (String header : values) {
            for (String part : header.split(";")) {
                int i = part.indexOf('=');
                if (i > 0 && part.substring(0, i).trim().equals(name)) {
                    return decode(part.substring(i + 1).trim());
                }
            }
        }
        return null;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
