/*
 * Holds a date string and its list of interest aggregations; the no-argument constructor starts
 * with an empty date and an empty list.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonAggregatedInterests {

    private String date;
    private List<JsonInterestsAggregation> interests;

    public JsonAggregatedInterests() {
        date = "";
        interests = new ArrayList<>();
    }

    public String getDate() {
        return date;
    }

    public List<JsonInterestsAggregation> getInterests() {
        return interests;
    }

}
