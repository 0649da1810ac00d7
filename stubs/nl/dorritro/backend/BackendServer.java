/*
 * Stand-in for DiscoMix's backend server (the app's own server under /data, which can't be had):
 * a small working replacement for local runs and tests. An HTTP/1.1 server on 127.0.0.1, state in
 * memory, every answer computed from that state and the catalogue data file. The wire format is
 * the app's own: bodies and answers are the nl.dordalix models as plain Gson JSON, errors are a
 * status >= 400 with {"errorName": ...}.
 * It answers over a plain ServerSocket rather than JDK's com.sun.net.httpserver, because that one
 * writes header names as "Set-cookie", and the app's WebClient looks up "Set-Cookie" in the
 * case-sensitive header map of the JVM's HttpURLConnection, so it would never see the session.
 */
package nl.dorritro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final String BASE_PATH = "/data";

    private final Accounts accounts = new Accounts();
    private final Catalogue catalogue;
    private final Likes likes;
    private final Mixes mixes;
    private final Lists lists;
    private final List<Mail> outbox = Collections.synchronizedList(new ArrayList<Mail>());
    private final List<Entry> routes = new ArrayList<>();
    private ServerSocket serverSocket;
    private ExecutorService executor;

    private static final class Entry {
        final String method;
        final Pattern pattern;
        final Route route;

        Entry(String method, Pattern pattern, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.route = route;
        }
    }

    public BackendServer() {
        catalogue = new Catalogue();
        likes = new Likes(this);
        mixes = new Mixes(this);
        lists = new Lists(this);
        new SessionRoutes(this).register();
        new FriendRoutes(this).register();
        new ImageRoutes(this).register();
        new MixRoutes(this).register();
        new PlayRoutes(this).register();
        new InterestRoutes(this).register();
        new SwiperRoutes(this).register();
        new ListRoutes(this).register();
    }

    public void start() throws IOException {
        start(0);
    }

    private void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        final ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    executor.execute(() -> serve(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
                // already closed
            }
            executor.shutdownNow();
            serverSocket = null;
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public Accounts accounts() {
        return accounts;
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    public Likes likes() {
        return likes;
    }

    public Mixes mixes() {
        return mixes;
    }

    public Lists lists() {
        return lists;
    }

    /** Adds an endpoint; the regex must match the whole path after "/data" (as sent, not decoded). */
    public void route(String method, String pathRegex, Route route) {
        routes.add(new Entry(method, Pattern.compile(pathRegex), route));
    }

    /** The mails "sent", oldest first. */
    public List<Mail> outbox() {
        return outbox;
    }

    void send(Mail mail) {
        outbox.add(mail);
        System.out.println("MAIL " + mail);
    }

    /** One request per connection: read it, answer it, close. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(10000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int i = line.indexOf(':');
                if (i > 0) {
                    headers.computeIfAbsent(line.substring(0, i).trim(), k -> new ArrayList<>()).add(line.substring(i + 1).trim());
                }
            }
            byte[] body = new byte[0];
            List<String> length = headers.get("Content-Length");
            if (length != null) {
                body = in.readNBytes(Integer.parseInt(length.get(0)));
            }
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            answer(s.getOutputStream(), parts[0], q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1), headers, body);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Routes run one at a time (under this server's lock), so the state needs no locks of its own. */
    private void answer(OutputStream out, String method, String rawPath, String rawQuery, Map<String, List<String>> headers,
            byte[] body) throws IOException {
        Call call = null;
        Route route = null;
        if (rawPath.startsWith(BASE_PATH + "/")) {
            String path = rawPath.substring(BASE_PATH.length());
            for (Entry entry : routes) {
                Matcher matcher = entry.pattern.matcher(path);
                if (entry.method.equals(method) && matcher.matches()) {
                    call = new Call(this, method, path, rawQuery, headers, body, matcher);
                    route = entry.route;
                    break;
                }
            }
        }
        if (route == null) {
            sendError(out, 404, "requestNotFound");
            return;
        }
        Object answer;
        try {
            synchronized (this) {
                answer = route.handle(call);
            }
        } catch (ApiError e) {
            sendError(out, e.status(), e.errorName());
            return;
        } catch (JsonParseException e) {
            sendError(out, 400, "invalidRequest");
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(out, 500, "serverError");
            return;
        }
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, String> header : call.headers().entrySet()) {
            lines.add(header.getKey() + ": " + header.getValue());
        }
        for (String cookie : call.cookies()) {
            lines.add("Set-Cookie: " + cookie);
        }
        byte[] bytes;
        if (answer instanceof byte[]) {
            lines.add("Content-Type: image/png");
            bytes = (byte[]) answer;
        } else if (answer == null) {
            bytes = new byte[0];
        } else {
            lines.add("Content-Type: application/json; charset=utf-8");
            bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        send(out, call.status(), lines, bytes);
    }

    private static void sendError(OutputStream out, int status, String errorName) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("errorName", errorName);
        List<String> lines = new ArrayList<>();
        lines.add("Content-Type: application/json; charset=utf-8");
        send(out, status, lines, GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int status, List<String> lines, byte[] bytes) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + reason(status) + "\r\n");
        for (String line : lines) {
            head.append(line).append("\r\n");
        }
        if (status != 304) {
            head.append("Content-Length: ").append(bytes.length).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (status != 304) {
            out.write(bytes);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }

    /** A header line (ISO-8859-1) without its CR LF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Runs the server alone: the port as the argument (or a free one); prints the base URL. */
    public static void main(String[] args) throws IOException, InterruptedException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }
}
