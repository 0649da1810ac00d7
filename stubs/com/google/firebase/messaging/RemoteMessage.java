/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging; the served SDK
 * cannot start without a Firebase project's keys, which are not made here). A push is only its
 * data map; a host or test delivers one by creating the service and calling onMessageReceived.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    /**
     * The real class is built from a Bundle or its Builder, not from a map.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
