/*
 * Holds a list of numeric IDs that starts empty; callers fill it through getIds.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonIdsResponse {

    private List<Long> ids;

    public JsonIdsResponse() {
        ids = new ArrayList<>();
    }

    public List<Long> getIds() {
        return ids;
    }
}
