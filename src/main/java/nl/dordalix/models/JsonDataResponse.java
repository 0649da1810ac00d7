/*
 * Generic wrapper around a list of data; the list passed in is stored as given, not copied.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonDataResponse<T> {

    private List<T> data;

    public JsonDataResponse() {
        data = new ArrayList<>();
    }

    public JsonDataResponse(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}
