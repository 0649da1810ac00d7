/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The music the server knows, read from catalogue.json next
 * to this class: artists, songs, raw songs, radio stations and the mix videos with their tracks and
 * tags. Item keys: a song's urlKey, a raw song's rawKey, an artist's artistKey, a track's
 * "youtubeID:ofs".
 */
package nl.dorritro.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.dordalix.ItemAttachable;
import nl.dordalix.models.JsonRawSong;
import nl.dordalix.models.JsonViewArtist;
import nl.dordalix.models.JsonViewSong;
import nl.dordalix.models.mix.JsonSearchTag;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

public final class Catalogue {
    public static final String SONG = "song";
    public static final String RAW_SONG = "rawSong";
    public static final String TRACK = "searchTrack";
    public static final String ARTIST = "artist";

    public static final class Artist {
        public String artistKey;
        public String name;
        transient long id;
    }

    public static final class Song {
        public String urlKey;
        public String title;
        public String artist;
        public List<String> artists = new ArrayList<>();
        transient long id;
    }

    public static final class RawSong {
        public String rawKey;
        public String song;
        public String title;
        public String artist;
        public String songKey;
        transient long id;
    }

    public static final class Station {
        public String key;
        public String name;
        public String iconName;
        public List<String> songs = new ArrayList<>();
    }

    public static final class Tag {
        public String tagKey;
        public String displayName;
    }

    public static final class Track {
        public long trackID;
        public int ofs;
        public int position;
        public String title;
        public String songKey;
        transient Video video;

        public String key() {
            return video.youtubeID + ":" + ofs;
        }
    }

    public static final class Video {
        public String youtubeID;
        public String channel;
        public String title;
        public String publishedAt;
        public List<Tag> tags = new ArrayList<>();
        public List<Track> tracks = new ArrayList<>();
        transient long id;
    }

    private static final class Data {
        List<Artist> artists = new ArrayList<>();
        List<Song> songs = new ArrayList<>();
        List<RawSong> rawSongs = new ArrayList<>();
        List<Station> radioStations = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
    }

    private final Map<String, Artist> artists = new LinkedHashMap<>();
    private final Map<String, Song> songs = new LinkedHashMap<>();
    private final Map<String, RawSong> rawSongs = new LinkedHashMap<>();
    private final Map<String, Station> stations = new LinkedHashMap<>();
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final Map<String, Track> tracks = new LinkedHashMap<>();

    public Catalogue() {
        Data data;
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json", e);
        }
        long id = 1;
        for (Artist artist : data.artists) {
            artist.id = id++;
            artists.put(artist.artistKey, artist);
        }
        for (Song song : data.songs) {
            song.id = id++;
            songs.put(song.urlKey, song);
        }
        for (RawSong rawSong : data.rawSongs) {
            rawSong.id = id++;
            rawSongs.put(rawSong.rawKey, rawSong);
        }
        for (Station station : data.radioStations) {
            stations.put(station.key, station);
        }
        for (Video video : data.videos) {
            video.id = id++;
            videos.put(video.youtubeID, video);
            for (Track track : video.tracks) {
                track.video = video;
                tracks.put(track.key(), track);
            }
        }
    }

    public Artist artist(String key) {
        return artists.get(key);
    }

    public Song song(String key) {
        return songs.get(key);
    }

    public RawSong rawSong(String key) {
        return rawSongs.get(key);
    }

    public Video video(String youtubeID) {
        return videos.get(youtubeID);
    }

    /** The track of a key "youtubeID:ofs". */
    public Track track(String key) {
        return tracks.get(key);
    }

    public Station station(String key) {
        return stations.get(key);
    }

    public List<Station> stations() {
        return new ArrayList<>(stations.values());
    }

    public List<Video> videos() {
        return new ArrayList<>(videos.values());
    }

    public List<Video> videos(String channel) {
        List<Video> list = new ArrayList<>();
        for (Video video : videos.values()) {
            if (video.channel.equals(channel)) {
                list.add(video);
            }
        }
        return list;
    }

    /** The first track that plays this song, or null. */
    public Track trackOfSong(String songKey) {
        for (Track track : tracks.values()) {
            if (songKey.equals(track.songKey)) {
                return track;
            }
        }
        return null;
    }

    /** The track playing at that second of the video (the first one before any starts). */
    public Track trackAt(Video video, int seconds) {
        Track result = video.tracks.isEmpty() ? null : video.tracks.get(0);
        for (Track track : video.tracks) {
            if (track.position <= seconds) {
                result = track;
            }
        }
        return result;
    }

    public boolean exists(String type, String key) {
        return itemID(type, key) != 0;
    }

    /** The numeric id of an item, 0 if there is none. */
    public long itemID(String type, String key) {
        if (SONG.equals(type) && songs.containsKey(key)) {
            return songs.get(key).id;
        } else if (RAW_SONG.equals(type) && rawSongs.containsKey(key)) {
            return rawSongs.get(key).id;
        } else if (TRACK.equals(type) && tracks.containsKey(key)) {
            return tracks.get(key).trackID;
        } else if (ARTIST.equals(type) && artists.containsKey(key)) {
            return artists.get(key).id;
        }
        return 0;
    }

    /** The type of a playlist key: tracks ("youtubeID:ofs") or songs; null if unknown. */
    public String listType(String key) {
        if (tracks.containsKey(key)) {
            return TRACK;
        }
        return songs.containsKey(key) ? SONG : null;
    }

    public JsonViewArtist viewArtist(Artist artist) {
        return new JsonViewArtist(artist.id, artist.artistKey, artist.artistKey, artist.name, new ArrayList<JsonViewSong>());
    }

    public JsonViewSong viewSong(Song song) {
        JsonViewSong json = new JsonViewSong(song.id, song.urlKey, song.title, song.artist);
        for (String key : song.artists) {
            json.getArtists().add(viewArtist(artists.get(key)));
        }
        return json;
    }

    public List<Song> songsOf(Artist artist) {
        List<Song> list = new ArrayList<>();
        for (Song song : songs.values()) {
            if (song.artists.contains(artist.artistKey)) {
                list.add(song);
            }
        }
        return list;
    }

    public JsonRawSong rawSong(RawSong rawSong) {
        JsonRawSong json = new JsonRawSong(rawSong.id, rawSong.song, rawSong.rawKey, rawSong.title, rawSong.artist);
        if (rawSong.songKey != null) {
            json.setViewSong(viewSong(songs.get(rawSong.songKey)));
        }
        return json;
    }

    public List<JsonSearchTag> tags(Video video) {
        List<JsonSearchTag> list = new ArrayList<>();
        for (Tag tag : video.tags) {
            list.add(new JsonSearchTag(tag.tagKey, tag.displayName));
        }
        return list;
    }

    /**
     * The video with its tracks (whose own video stays null); liked and disliked are the track
     * keys the viewer liked and disliked.
     */
    public JsonSearchVideo searchVideo(Video video, Set<String> liked, Set<String> disliked) {
        List<JsonSearchTrack> list = new ArrayList<>();
        Set<String> videoLiked = new HashSet<>();
        Set<String> videoDisliked = new HashSet<>();
        for (Track track : video.tracks) {
            list.add(searchTrack(track, liked, disliked, null));
            if (liked.contains(track.key())) {
                videoLiked.add(track.key());
            } else if (disliked.contains(track.key())) {
                videoDisliked.add(track.key());
            }
        }
        Date publishedAt = Date.from(LocalDate.parse(video.publishedAt).atStartOfDay(ZoneOffset.UTC).toInstant());
        return new JsonSearchVideo(video.id, video.youtubeID, video.title, publishedAt, list, videoLiked, videoDisliked);
    }

    /** The track with its video (and the video's tracks). */
    public JsonSearchTrack searchTrack(Track track, Set<String> liked, Set<String> disliked) {
        return searchTrack(track, liked, disliked, searchVideo(track.video, liked, disliked));
    }

    private JsonSearchTrack searchTrack(Track track, Set<String> liked, Set<String> disliked, JsonSearchVideo video) {
        Boolean like = liked.contains(track.key()) ? Boolean.TRUE : disliked.contains(track.key()) ? Boolean.FALSE : null;
        return new JsonSearchTrack(track.trackID, track.ofs, track.position, track.title, like, track.video.youtubeID,
                video, track.songKey);
    }

    /** Attaches the item of a type and key, without the viewer's data, to the target. */
    public void attach(ItemAttachable target, String type, String key) {
        Set<String> none = Collections.emptySet();
        if (SONG.equals(type)) {
            target.attachItem(viewSong(songs.get(key)));
        } else if (RAW_SONG.equals(type)) {
            target.attachItem(rawSong(rawSongs.get(key)));
        } else if (TRACK.equals(type)) {
            target.attachItem(searchTrack(tracks.get(key), none, none));
        } else if (ARTIST.equals(type)) {
            target.attachItem(viewArtist(artists.get(key)));
        }
    }
}
