/*
 * Describes a channel by numeric ID, display name, URL name and logo; the constructors are the
 * only way to set these values.
 */
package nl.dordalix.models;

public class JsonChannel {
    private int channelID;
    private String name;
    private String urlName;
    private String logo;

    /**
     * Watch the parameter order: urlName comes before name, unlike the field order.
     */
    public JsonChannel(int channelID, String urlName, String name, String logo) {
        this.channelID = channelID;
        this.name = name;
        this.urlName = urlName;
        this.logo = logo;
    }

    /**
     * The channel ID stays zero here.
     */
    public JsonChannel() {
        this.name = "";
        this.urlName = "";
        this.logo = "";
    }

    public int getChannelID() {
        return channelID;
    }

    public String getName() {
        return name;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getLogo() {
        return logo;
    }

}
