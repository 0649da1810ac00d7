/*
 * Model for a picture: its URL, raw bytes, a location string, a timestamp and a last-modified
 * string. The two-argument constructor fills the URL and content in one step. The other fields go
 * through setters that write the named properties.
 */
package nl.dorritro.profiles.db.models;

import nl.dorritro.db2.Model;

public class Image extends Model {
    public static final Factory<Image> FACTORY = new Factory<Image>() {
        @Override
        public Image createInstance() {
            return new Image();
        }
    };

    private StringProperty url = createString("url");
    private BytesProperty content = createBytes("content");
    private StringProperty location = createString("location");
    private LongProperty ts = createLong("ts");
    private StringProperty lastModified = createString("lastModified");

    public Image(){

    }


    /**
     * Chains to the no-argument constructor first, then sets the URL and content. Location,
     * timestamp and last-modified stay as the property store leaves them.
     */
    public Image(String url, byte[] content){
        this();
        this.url.set(url);
        this.content.set(content);
    }
    public String getUrl() {
        return url.get();
    }

    public byte[] getContent() {
        return content.get();
    }

    public void setContent(byte[] content) {
        this.content.set(content);
    }

    public void setUrl(String url) {
        this.url.set(url);
    }

    public void setLocation(String location) {
        this.location.set(location);
    }

    public String getLocation() {
        return location.get();
    }

    /**
     * Maps a missing timestamp to 0, so an Image whose ts was never set reads as 0 instead of
     * failing on unboxing.
     */
    public long getTs() {
        Long value = ts.get();
        if (value == null){
            return 0;
        }
        return value;
    }

    public String getLastModified() {
        return lastModified.get();
    }

    public void setLastModified(String lastModified) {
        this.lastModified.set(lastModified);
    }

    public void setTs(long ts) {
        this.ts.set(ts);
    }
}
