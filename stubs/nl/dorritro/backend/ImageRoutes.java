/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The /image endpoints: a small plain placeholder PNG per
 * kind (stubs/nl/dorritro/backend/images/<kind>.png), with Last-Modified (the server's start
 * time) and 304 to a matching If-Modified-Since, as the app's ImageFetcher uses them.
 */
package nl.dorritro.backend;

import java.io.IOException;
import java.io.InputStream;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ImageRoutes {
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    private final BackendServer server;
    private final ZonedDateTime lastModified = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
    private final Map<String, byte[]> images = new HashMap<>();

    public ImageRoutes(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("GET", "/image/(picture|song|track|artist|raw|logo)(/.*)?", this::image);
    }

    private Object image(Call call) throws ApiError {
        byte[] png = png(call.group(1));
        call.setHeader("Last-Modified", HTTP_DATE.format(lastModified));
        String since = call.header("If-Modified-Since");
        if (since != null && !since.isEmpty()) {
            try {
                if (!lastModified.isAfter(ZonedDateTime.parse(since, HTTP_DATE))) {
                    call.setStatus(304);
                    return null;
                }
            } catch (DateTimeParseException ignored) {
                // not a date: the image is sent
            }
        }
        return png;
    }

    private byte[] png(String kind) throws ApiError {
        byte[] png = images.get(kind);
        if (png == null) {
            try (InputStream in = ImageRoutes.class.getResourceAsStream("images/" + kind + ".png")) {
                if (in == null) {
                    throw new ApiError(404, "requestNotFound");
                }
                png = in.readAllBytes();
            } catch (IOException e) {
                throw new ApiError(404, "requestNotFound");
            }
            images.put(kind, png);
        }
        return png;
    }
}
