/*
 * Holds one item that can be any of six kinds: view song, raw song, profile, search video, search
 * track or artist. Each kind has its own field, which stays null until a one-argument constructor
 * or an attachItem overload sets it. Nothing stops several fields from being set at once. In that
 * case getKey, getItemKey and toString each report only the first non-null field, checked in the
 * fixed order song, rawSong, profile, searchVideo, searchTrack.
 */
package nl.dordalix.models;

import nl.dordalix.ItemAttachable;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

public class JsonItem implements ItemAttachable
{
  private JsonViewSong song;
  private JsonRawSong rawSong;
  private JsonProfile profile;
  private JsonSearchVideo searchVideo;
  private JsonSearchTrack searchTrack;
  private JsonViewArtist artist;

  public JsonItem()
  {
  }

  public JsonItem(JsonViewSong song)
  {
    this.song = song;
  }

  public JsonItem(JsonRawSong rawSong)
  {
    this.rawSong = rawSong;
  }

  public JsonItem(JsonProfile profile)
  {
    this.profile = profile;
  }

  public JsonItem(JsonSearchVideo searchVideo)
  {
    this.searchVideo = searchVideo;
  }

  public JsonItem(JsonSearchTrack searchTrack)
  {
    this.searchTrack = searchTrack;
  }

  public JsonItem(JsonViewArtist artist)
  {
    this.artist = artist;
  }

  public JsonViewSong getSong()
  {
    return song;
  }

  public JsonRawSong getRawSong()
  {
    return rawSong;
  }

  public JsonProfile getProfile()
  {
    return profile;
  }

  public JsonSearchVideo getSearchVideo()
  {
    return searchVideo;
  }

  public JsonSearchTrack getSearchTrack()
  {
    return searchTrack;
  }

  public JsonViewArtist getArtist()
  {
    return artist;
  }

  /**
   * Each attachItem overload replaces only its own field, so attaching a second kind keeps the
   * first one, and whichever comes earlier in the check order wins.
   */
  @Override
  public void attachItem(JsonViewSong song)
  {
    this.song = song;
  }

  @Override
  public void attachItem(JsonRawSong rawSong)
  {
    this.rawSong = rawSong;
  }

  @Override
  public void attachItem(JsonProfile profile)
  {
    this.profile = profile;
  }

  @Override
  public void attachItem(JsonSearchVideo searchVideo)
  {
    this.searchVideo = searchVideo;
  }

  @Override
  public void attachItem(JsonSearchTrack searchTrack)
  {
    this.searchTrack = searchTrack;
  }

  @Override
  public void attachItem(JsonViewArtist artist)
  {
    this.artist = artist;
  }

  /**
   * Tags the chosen object's id with its field name; for example, an item with only rawSong set,
   * whose id is 42, gives type rawSong and id 42. Returns null when none of the five checked
   * fields is set, which includes an item that holds only an artist.
   */
  public JsonItemKey getKey()
  {
    if (song != null)
      return new JsonItemKey("song", song.getSongID());
    if (rawSong != null)
      return new JsonItemKey("rawSong", rawSong.getRawSongID());
    if (profile != null)
      return new JsonItemKey("profile", profile.getProfileID());
    if (searchVideo != null)
      return new JsonItemKey("searchVideo", searchVideo.getId());
    if (searchTrack != null)
      return new JsonItemKey("searchTrack", searchTrack.getTrackID());
    return null;
  }

  /**
   * Uses the same order as getKey but returns the kind's string key, which for a search video is
   * its YouTube id.
   */
  public String getItemKey()
  {
    if (song != null)
      return song.getUrlKey();
    if (rawSong != null)
      return rawSong.getRawKey();
    if (profile != null)
      return profile.getProfileKey();
    if (searchVideo != null)
      return searchVideo.getYoutubeID();
    if (searchTrack != null)
      return searchTrack.getItemKey();
    return null;
  }

  /**
   * Prints only the chosen field inside braces, and an empty item prints {}.
   */
  @Override
  public String toString()
  {
    if (song != null)
      return "{song=" + song + "}";
    if (rawSong != null)
      return "{rawSong=" + rawSong + "}";
    if (profile != null)
      return "{profile=" + profile + "}";
    if (searchVideo != null)
      return "{searchVideo=" + searchVideo + "}";
    if (searchTrack != null)
      return "{searchTrack=" + searchTrack + "}";
    return "{}";
  }
}
