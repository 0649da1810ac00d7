/*
 * Sums up interests as a total count and the latest interest; COMPARATOR sorts aggregations newest
 * first by the date of that interest.
 */
package nl.dordalix.models;

import java.util.Comparator;

public class JsonInterestsAggregation {

    public static Comparator<JsonInterestsAggregation> COMPARATOR = new Comparator<JsonInterestsAggregation>() {

        @Override
        public int compare(JsonInterestsAggregation o1, JsonInterestsAggregation o2) {
            // The arguments are swapped to sort in descending order, so a later date comes first.
            // This throws when lastInterest or its date is null, as with the default interest from
            // the no-argument constructor.
            return o2.lastInterest.getDate().compareTo(o1.lastInterest.getDate());
        }
    };

    private int totalInterests = 0;
    private JsonInterest lastInterest = null;

    public JsonInterestsAggregation(int totalInterests, JsonInterest lastInterest) {
        this.totalInterests = totalInterests;
        this.lastInterest = lastInterest;
    }

    public JsonInterestsAggregation() {
        this.lastInterest = new JsonInterest();
    }

    public int getTotalInterests() {
        return totalInterests;
    }

    public JsonInterest getLastInterest() {
        return lastInterest;
    }

}
