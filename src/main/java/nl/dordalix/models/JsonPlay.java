/*
 * Describes one play: start and end values, a raw song given by either a numeric id or a string
 * key, a track key, and optional raw and view song objects. Each constructor fills a different
 * subset, so which form of raw song reference is present depends on the constructor used.
 */
package nl.dordalix.models;

public class JsonPlay
{
  private long start;
  private long end;
  private String rawSongKey;
  private String trackKey;
  private JsonRawSong song;
  private long rawSongID;
  private JsonViewSong viewSong;

  /**
   * Uses empty keys and a new empty JsonRawSong; rawSongID stays 0 and viewSong stays null.
   */
  public JsonPlay()
  {
    rawSongKey = "";
    trackKey = "";
    song = new JsonRawSong();
  }

  /**
   * rawSongKey stays null here, not empty.
   */
  public JsonPlay(long start, long end, long rawSongID, String trackKey, JsonRawSong song)
  {
    this.start = start;
    this.end = end;
    this.rawSongID = rawSongID;
    this.trackKey = trackKey;
    this.song = song;
  }

  public JsonPlay(long start, long end, long rawSongID, String trackKey, JsonRawSong song, JsonViewSong viewSong)
  {
    this(start, end, rawSongID, trackKey, song);
    this.viewSong = viewSong;
  }

  /**
   * The string-key forms leave rawSongID at 0.
   */
  public JsonPlay(long start, long end, String rawSongKey, String trackKey, JsonRawSong song, JsonViewSong viewSong)
  {
    this.start = start;
    this.end = end;
    this.rawSongKey = rawSongKey;
    this.trackKey = trackKey;
    this.song = song;
    this.viewSong = viewSong;
  }

  /**
   * Sets song and viewSong to null, unlike the no-argument constructor, which creates a song.
   */
  public JsonPlay(long start, long end, String rawSongKey, String trackKey)
  {
    this(start, end, rawSongKey, trackKey, null, null);
  }

  public long getStart()
  {
    return start;
  }

  public long getEnd()
  {
    return end;
  }

  public long getRawSongID()
  {
    return rawSongID;
  }

  public String getRawSongKey()
  {
    return rawSongKey;
  }

  public String getTrackKey()
  {
    return trackKey;
  }

  public JsonRawSong getSong()
  {
    return song;
  }

  public JsonViewSong getViewSong()
  {
    return viewSong;
  }

  /**
   * The null checks keep toString from being called on a null song or viewSong; a null field
   * prints as the text null.
   */
  @Override
  public String toString()
  {
    String rawSongKeyText = (rawSongKey == null ? "null" : rawSongKey);
    String trackKeyText = (trackKey == null ? "null" : trackKey);
    String songText = (song == null ? "null" : song.toString());
    String viewSongText = (viewSong == null ? "null" : viewSong.toString());
    return "{start=" + start + ", end=" + end + ", rawSongID=" + rawSongID + ", rawSongKey=" + rawSongKeyText + ", trackKey=" + trackKeyText + ", song=" + songText + ", viewSong=" + viewSongText + "}";
  }
}
