/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The detail endpoints of songs, artists and raw songs
 * (/swiper/song, /swiper/artist, /nummer/raw) from the catalogue with the viewer's interests, and
 * /swiper/lists/current_v2, which picks a list's current item.
 */
package nl.dorritro.backend;

import nl.dordalix.models.JsonRawSong;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonViewArtist;
import nl.dordalix.models.JsonViewSong;
import nl.dordalix.models.request.PostItemKey;

public final class SwiperRoutes {
    private final BackendServer server;

    public SwiperRoutes(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("GET", "/swiper/song/key/([^/]+)/list/([^/]+)", this::song);
        server.route("GET", "/swiper/artist/key/([^/]+)", this::artist);
        server.route("GET", "/nummer/raw/key/([^/]+)", this::rawSong);
        server.route("POST", "/swiper/lists/current_v2/name/([^/]+)", this::current);
    }

    /** The song with its artists, the viewer's interest, friends' likes and whether it is in the list. */
    private Object song(Call call) throws ApiError {
        Account account = call.account();
        String key = call.group(1);
        Catalogue.Song song = server.catalogue().song(key);
        if (song == null) {
            throw new ApiError(404, "requestNotFound");
        }
        JsonViewSong json = server.catalogue().viewSong(song);
        server.likes().fill(json, Catalogue.SONG, key, account);
        json.setInPlaylist(server.lists().contains(account, call.group(2), key));
        return json;
    }

    /** The artist with its songs, the viewer's interest and friends' likes. */
    private Object artist(Call call) throws ApiError {
        Account account = call.account();
        String key = call.group(1);
        Catalogue.Artist artist = server.catalogue().artist(key);
        if (artist == null) {
            throw new ApiError(404, "requestNotFound");
        }
        JsonViewArtist json = server.catalogue().viewArtist(artist);
        server.likes().fill(json, Catalogue.ARTIST, key, account);
        for (Catalogue.Song song : server.catalogue().songsOf(artist)) {
            JsonViewSong jsonSong = server.catalogue().viewSong(song);
            server.likes().fill(jsonSong, Catalogue.SONG, song.urlKey, account);
            json.getSongs().add(jsonSong);
            json.getSongUrls().add(song.urlKey);
        }
        return json;
    }

    /** The raw song with the song it is, the viewer's interest and friends' likes. */
    private Object rawSong(Call call) throws ApiError {
        Account account = call.account();
        String key = call.group(1);
        Catalogue.RawSong rawSong = server.catalogue().rawSong(key);
        if (rawSong == null) {
            throw new ApiError(404, "requestNotFound");
        }
        JsonRawSong json = server.catalogue().rawSong(rawSong);
        server.likes().fill(json, Catalogue.RAW_SONG, key, account);
        return json;
    }

    private Object current(Call call) throws ApiError {
        Account account = call.account();
        server.lists().setCurrent(account, call.group(1), call.body(PostItemKey.class).getKey());
        return new JsonResponse();
    }
}
