/*
 * Pairs newly created events with sync records for deleted ones; the given lists are stored
 * without copying.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonEventsResponse {

    private List<JsonEvent> newEvents;
    private List<JsonSyncEvent> deletedEvents;

    public JsonEventsResponse(List<JsonEvent> newEvents, List<JsonSyncEvent> deletedEvents) {
        this.newEvents = newEvents;
        this.deletedEvents = deletedEvents;
    }

    /**
     * Both lists start empty, not null, so toString and callers can iterate them directly.
     */
    public JsonEventsResponse() {
        this.newEvents = new ArrayList<>();
        this.deletedEvents = new ArrayList<>();
    }

    public List<JsonEvent> getNewEvents() {
        return newEvents;
    }

    public List<JsonSyncEvent> getDeletedEvents() {
        return deletedEvents;
    }

    /**
     * Builds a summary in braces from each list's toString and each element's toString.
     */
    @Override
    public String toString() {
        return "{newEvents=" + newEvents + ",deletedEvents=" + deletedEvents + "}";
    }
}
