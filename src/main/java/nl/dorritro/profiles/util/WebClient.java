/*
 * HTTP client built on HttpURLConnection for GET, POST and DELETE, with connect and read timeouts
 * set per instance. Each call opens its own connection and adds a Timezone header; the GET methods
 * also set a fixed browser User-Agent. The cookie-aware methods send cookies from a CookieJar and
 * an optional Domain header. The cookie-aware GETs copy Set-Cookie values back into the same jar
 * and return a WebResponse whose body is read later, throwing MovedException on 301. The other
 * methods read the whole body at once through WebUtil.getInputStream, which throws
 * HttpErrorException for statuses outside 200–399, and their String variants encode and decode
 * bodies as UTF-8.
 */
package nl.dorritro.profiles.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class WebClient {

    /**
     * Not read anywhere.
     */
    private static String session = "";

    /**
     * Timeouts are in milliseconds, so the no-argument constructor waits 5 seconds for each.
     */
    public static final int CONNECT_TIMEOUT = 5000;
    public static final int READ_TIMEOUT    = 5000;

    private final int connectTimeout;
    private final int readTimeout;

    public WebClient() {
        this(CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    /**
     * The values go straight to setConnectTimeout and setReadTimeout, where 0 means wait without
     * limit and a negative value throws IllegalArgumentException.
     */
    public WebClient(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    private void attachTimezone(HttpURLConnection conn)
    {
        // Sends the device's default zone ID, such as "Europe/Amsterdam".
        conn.setRequestProperty("Timezone", TimeZone.getDefault().getID());
    }

    public byte[] download(String url) throws IOException {
        System.out.println("GET " + url);

        // Sets the process-wide http.agent system property on every call, so it affects every
        // connection in the JVM, not just this one.
        System.setProperty("http.agent", "");


        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // This header sets the User-Agent for this connection explicitly.
        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:47.0) Gecko/20100101 Firefox/47.0");
        attachTimezone(conn);
        // The status is checked here: a response outside 200–399 throws HttpErrorException before
        // any body is read.
        InputStream in = WebUtil.getInputStream(conn);
        try {
            return IOUtil.toByteArray(in);
        }
        finally {
            in.close();
        }
    }

    /**
     * Opens a Web connection.
     * Forwards any status changes.
     */
    public WebResponse download(String url, CookieJar cookies, String host) throws IOException {
        System.out.println("GET " + url);

        System.setProperty("http.agent", "");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        // Cookies and headers must be set before interceptCookies below, because reading header
        // fields sends the request, and request properties can't be changed after that.
        applyCookies(conn, cookies);

        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:47.0) Gecko/20100101 Firefox/47.0");

        if (host != null)
            conn.setRequestProperty("Domain", host);

        attachTimezone(conn);

        // Set-Cookie values from the reply go into the same jar, replacing cookies that have the
        // same name.
        interceptCookies(conn, cookies);

        // Only 301 becomes an exception here. Other statuses, errors included, come back as a
        // WebResponse and throw HttpErrorException only when its body is read.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM)
            throw new MovedException(new WebResponse(conn));

        // The body is not read here; WebResponse reads it from the still-open connection when
        // asked.
        return new WebResponse(conn);
    }

    /**
     * Opens a Web connection.
     * Forwards any status changes.
     */
    public WebResponse download(String url, CookieJar cookies, String host, String modifiedSince) throws IOException {
        System.out.println("GET " + url);

        System.setProperty("http.agent", "");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        applyCookies(conn, cookies);

        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:47.0) Gecko/20100101 Firefox/47.0");

        if (host != null)
            conn.setRequestProperty("Domain", host);

        // The header is sent only for a non-empty value, passed through as given. A 304 reply is
        // not an error here; callers can check getResponseCode on the returned response.
        if (modifiedSince != null && !modifiedSince.isEmpty())
            conn.setRequestProperty("If-Modified-Since", modifiedSince);

        attachTimezone(conn);

        interceptCookies(conn, cookies);

        if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM)
            throw new MovedException(new WebResponse(conn));

        return new WebResponse(conn);
    }

    public byte[] post(String url, byte[] buffer) throws IOException {
        System.out.println("POST " + url);

        System.setProperty("http.agent", "");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        attachTimezone(conn);
        // With doOutput set and no method chosen, HttpURLConnection sends the request as POST.
        conn.setDoOutput(true);

        // Opening the output stream connects, so every header must be set before this line.
        OutputStream out = conn.getOutputStream();
        out.write(buffer);
        out.flush();

        // Reading the status finishes sending the body. A status outside 200–399 throws
        // HttpErrorException here, before the reply is read.
        InputStream in = WebUtil.getInputStream(conn);
        byte[] result = IOUtil.toByteArray(in);

        out.close();
        in.close();

        return result;
    }

    /**
     * Unlike the cookie-aware GETs, this method does not copy Set-Cookie headers from the reply
     * into the jar.
     */
    public byte[] post(String url, byte[] buffer, CookieJar cookies, String host) throws IOException {
        System.out.println("POST " + url);

        System.setProperty("http.agent", "");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        if (host != null)
            conn.setRequestProperty("Domain", host);

        attachTimezone(conn);
        conn.setDoOutput(true);
        // Must come before getOutputStream below, which connects.
        applyCookies(conn, cookies);

        OutputStream out = conn.getOutputStream();
        out.write(buffer);
        out.flush();

        InputStream in = WebUtil.getInputStream(conn);
        byte[] result = IOUtil.toByteArray(in);

        out.close();
        in.close();

        return result;
    }

    public byte[] delete(String url, byte[] buffer, CookieJar cookies, String host) throws IOException {
        System.out.println("DELETE " + url);

        System.setProperty("http.agent", "");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        if (host != null)
            conn.setRequestProperty("Domain", host);

        attachTimezone(conn);
        conn.setDoOutput(true);
        // The explicit method replaces the POST that setDoOutput alone would imply, and the body
        // is still written below.
        conn.setRequestMethod("DELETE");
        applyCookies(conn, cookies);

        OutputStream out = conn.getOutputStream();
        out.write(buffer);
        out.flush();

        InputStream in = WebUtil.getInputStream(conn);
        byte[] result = IOUtil.toByteArray(in);

        out.close();
        in.close();

        return result;
    }

    private void applyCookies(HttpURLConnection conn, CookieJar cookies) throws UnsupportedEncodingException {
        // Each cookie becomes its own Cookie header, "name=value". The value is URL-encoded as
        // UTF-8 (a space becomes "+"), and the name is sent as is. interceptCookies decodes
        // values, so a value survives the round trip.
        for(Map.Entry<String,String> entry : cookies.getCookies())
            conn.addRequestProperty("Cookie", entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
    }

    /**
     * UTF-8 is used both ways: the string is encoded for the request and the reply bytes are
     * decoded.
     */
    public String post(String url, String data) throws IOException {
        return new String(post(url, data.getBytes("UTF-8")), "UTF-8");
    }

    public String post(String url, String data, CookieJar cookies, String host) throws IOException {
        return new String(post(url, data.getBytes("UTF-8"), cookies, host), "UTF-8");
    }

    public String delete(String url, String data, CookieJar cookies, String host) throws IOException {
        return new String(delete(url, data.getBytes("UTF-8"), cookies, host), "UTF-8");
    }

    public void initCookies() {
    }

    /**
     * Splits on '&', then on '=', URL-decoding both sides. For example, "a=1&b=x%20y&c" gives
     * {a=1, b=x y, c=""}. A later duplicate key overwrites an earlier one, and an empty query
     * gives one entry with an empty key and value.
     */
    public Map<String,String> parseQuery(String query) throws UnsupportedEncodingException
    {
        Map<String,String> map = new HashMap<>();

        String[] items = query.split("&");
        for (String item : items)
        {
            String[] parts = item.split("=");
            // An item containing two or more '=' signs makes the whole parse throw.
            if (parts.length > 2)
                throw new UnsupportedEncodingException("BLAAAT");

            map.put(URLDecoder.decode(parts[0], "UTF-8"), (parts.length > 1) ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }

        return map;
    }

    /**
     * Keeps only the text between the first '=' and the first ';' of each Set-Cookie header. So
     * "sid=abc%3D; Path=/" stores sid as "abc=".
     */
    private Map<String,String> interceptCookies(HttpURLConnection conn, CookieJar cookies) throws UnsupportedEncodingException
    {
        Map<String,String> map = new HashMap<>();

        List<String> headers = null;
        if(conn.getHeaderFields() != null)
            headers = conn.getHeaderFields().get("Set-Cookie");

        if (headers != null) {
            for (String header : headers) {
                int i1 = header.indexOf("=");
                int i2 = header.indexOf(";");
                // A header with no name before '=', or with no ';' after the value, is skipped.
                if ((i1 > 0) && (i2 > i1))
                    cookies.add(header.substring(0, i1).trim(), URLDecoder.decode(header.substring(i1 + 1, i2).trim(), "UTF-8"));
            }
        }

        return map;
    }
}
