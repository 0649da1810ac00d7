/*
 * Groups a profile's interests into lists keyed by a Long, kept in a TreeMap so that the keys
 * iterate in ascending order.
 */
package nl.dordalix.models;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JsonInterests {

    private JsonProfile profile;
    private Date today;
    private Map<Long, List<JsonInterest>> map;

    public JsonInterests(JsonProfile profile, Date today) {
        this.profile = profile;
        this.today = today;
        this.map = new TreeMap<>();
    }

    /**
     * Creates a new profile and map but leaves today null.
     */
    public JsonInterests() {
        this.profile = new JsonProfile();
        this.map = new TreeMap<>();
    }

    public JsonProfile getProfile() {
        return profile;
    }

    public Date getToday() {
        return today;
    }

    public Map<Long, List<JsonInterest>> getMap() {
        return map;
    }

    /**
     * Can replace the map with any Map; after that, the key order depends on the map given.
     */
    public void setMap(Map<Long, List<JsonInterest>> map) {
        this.map = map;
    }

}
