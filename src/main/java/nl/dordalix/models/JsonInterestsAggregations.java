/*
 * Holds lists of aggregations keyed by a Long in a TreeMap with ascending key order, plus a today
 * date that stays null until setToday.
 */
package nl.dordalix.models;

import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class JsonInterestsAggregations {

    private Date today;
    private TreeMap<Long, List<JsonInterestsAggregation>> map;

    public JsonInterestsAggregations() {
        this.map = new TreeMap<>();
    }

    public TreeMap<Long, List<JsonInterestsAggregation>> getMap() {
        return map;
    }

    public void setMap(TreeMap<Long, List<JsonInterestsAggregation>> map) {
        this.map = map;
    }

    public Date getToday() {
        return today;
    }

    public void setToday(Date today) {
        this.today = today;
    }

}
