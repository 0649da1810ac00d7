/*
 * Wraps a list of day strings; the given list is stored directly, and the no-argument constructor
 * starts a new empty list.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonDaysResponse {

    private List<String> days;

    public JsonDaysResponse(List<String> days) {
        this.days = days;
    }

    public JsonDaysResponse() {
        days = new ArrayList<>();
    }

    public List<String> getDays() {
        return days;
    }
}
